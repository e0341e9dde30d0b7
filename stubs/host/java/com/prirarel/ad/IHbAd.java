// Stand-in for the mediation host's ad type: not this project's code. It holds only the members
// the adapter (com.prirarel.adapter.hps) uses, so that the adapter compiles and runs without the host.
package com.prirarel.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IHbAd {
    boolean isReady();

    void setVisibility(boolean visible);

    void show(Activity activity, ViewGroup container, String posId, JSONObject json, IHbAdListener listener);

    void load(Activity activity, ViewGroup container, String posId, JSONObject json, IHbAdListener listener);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onDestory(Activity activity);
}
