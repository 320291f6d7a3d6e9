// Stand-in for the ad library's interstitial ad: there is no ad network here, so it does nothing.
package paradva.nikunj.nikads.view.handling;

import android.app.Activity;

public class Base_am_interstial_new {

    public Base_am_interstial_new(Activity activity) {
    }
}
