// Stand-in for the ad library's helpers: the library itself is not to be had here.
package paradva.nikunj.nikads.view.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import paradva.nikunj.nikads.view.model.AdsResponce;

public class Util {

    /**
     * There is no ad network here, so there are no advertised apps.
     */
    public static List<AdsResponce> getallAdsApps(Context context) {
        return new ArrayList<>();
    }
}
