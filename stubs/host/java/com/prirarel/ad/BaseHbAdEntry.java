// Stand-in for the mediation host's base of an ad network's entry: not this project's code. The
// host fills the public fields (context, init parameters, init listener) and then calls the
// lifecycle methods; the network's entry fills in its name, version and permissions.
package com.prirarel.ad;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public abstract class BaseHbAdEntry {
    public String sdkNm;
    public String sdkVer;
    public String[] sdkPermission;
    public Context mContext;
    public JSONObject mInitParams;
    public IHbInitListener mInitListener;

    public abstract void onActivityCreate(Activity activity);

    public abstract void onApplicationCreate();

    public abstract void exit(Activity activity);
}
