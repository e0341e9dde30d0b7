// Stand-in for the mediation host's banner base: not this project's code. A banner loads as it
// is shown, so the host's separate load is a no-op here and a banner always counts as ready.
package com.prirarel.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

public abstract class BaseHbBanner implements IHbAd {

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject json, IHbAdListener listener) {
    }
}
