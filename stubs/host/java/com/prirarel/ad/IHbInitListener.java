// Stand-in for the mediation host's init listener: not this project's code. The host hands one
// to each ad network's entry to hear whether the network could start.
package com.prirarel.ad;

public interface IHbInitListener {
    void onFail(HbAdError error);

    void onSuccess();
}
