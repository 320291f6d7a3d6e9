// Stand-in for the ad library's native ad: there is no ad network here, so it does nothing.
package paradva.nikunj.nikads.view.handling;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Native {

    public static void Admob(Activity activity, RelativeLayout container, boolean show) {
    }
}
