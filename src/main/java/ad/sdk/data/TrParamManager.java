package ad.sdk.data;

import android.content.Context;

/**
 * Body builder of the category request (TrParamInfo); the shared PlaceholderManager does the work.
 */
public class TrParamManager {

    public static Resolvable getInstance(Context context) {
        return PlaceholderManager.getInstance(context);
    }
}
