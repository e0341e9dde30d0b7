/*
 * Reads screen measurements from the platform's resources.
 */
package ad.sdk.data;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    /**
     * The platform's status_bar_height dimension in pixels, or 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // The dimension is looked up by name in the platform's resources, and getIdentifier
        // returns 0 when it is missing.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
