/*
 * Each method fetches a manager singleton for the context and stores it in the shared provider
 * field before reading a body. The request and category variants convert their argument first and
 * return the body of the converted result.
 */
package ad.sdk.data;

import android.content.Context;

public class ValueResolver {

    private static Resolvable provider;

    public static String resolveDefault(Context context) {
        provider = PlaceholderManager.getInstance(context);
        return provider.getBody();
    }

    public static String resolveByRequestType(Context context, AdRequest request) {
        provider = AdRequestManager.getInstance(context);
        // The request is converted first, and the body comes from the converted value.
        return provider.convert(request).getBody();
    }

    public static String resolveByCategoryType(Context context, TrParamInfo params) {
        provider = TrParamManager.getInstance(context);
        return provider.convert(params).getBody();
    }
}
