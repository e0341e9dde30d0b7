/*
 * Request body for the page call. The caller sets the three JsonKey fields after construction; the
 * constructor only passes the context on to CommonParams.
 */
package ad.sdk.data;

import android.content.Context;

/**
 * The page request: the slot, the location init returned and the installed packages, with the
 * common parameters.
 */
public class PageAdRequest extends CommonParams {
    @JsonKey(key = "adInfo")
    public AdInfo adInfo;
    @JsonKey(key = "location")
    public String location;
    @JsonKey(key = "apks")
    public String apks;

    public PageAdRequest(Context context) {
        super(context);
    }
}
