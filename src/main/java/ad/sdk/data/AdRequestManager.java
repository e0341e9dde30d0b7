/*
 * Hands out the shared PlaceholderManager as the Resolvable for event reports, so it keeps no
 * state of its own.
 */
package ad.sdk.data;

import android.content.Context;

/**
 * Body builder of the event report (AdRequest); the shared PlaceholderManager does the work.
 */
public class AdRequestManager {

    public static Resolvable getInstance(Context context) {
        return PlaceholderManager.getInstance(context);
    }
}
