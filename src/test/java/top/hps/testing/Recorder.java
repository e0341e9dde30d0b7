/*
 * Records every callback as a short string, so one Recorder can be the listener for both the SDK's
 * own interfaces and the mediation host's, and tests can compare the list. Access is synchronized
 * so that callbacks and the test thread can use the list together.
 */
package top.hps.testing;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.IHbInitListener;

import java.util.ArrayList;
import java.util.List;

import top.hps.api.IBBAdInitListener;
import top.hps.api.IBBAdListener;

/**
 * Writes down every event it hears, from the SDK's listeners and from the host's, in order:
 * "ready", "show", "click", "dismissed", "failed CODE", "success", "fail CODE: MSG".
 */
public class Recorder implements IBBAdListener, IBBAdInitListener, IHbAdListener, IHbInitListener {
    private final List<String> events = new ArrayList<String>();

    private synchronized void add(String event) {
        events.add(event);
    }

    public synchronized List<String> events() {
        // Returns a copy, so the caller's list does not change as more events arrive.
        return new ArrayList<String>(events);
    }

    public synchronized boolean heard(String event) {
        return events.contains(event);
    }

    public void onAdReady() { add("ready"); }

    public void onAdShow() { add("show"); }

    public void onAdClick() { add("click"); }

    public void onAdDismissed() { add("dismissed"); }

    /**
     * Only the code goes into a "failed" entry and the message is dropped, whereas the onFail
     * entries keep it.
     */
    public void onAdFailed(int code, String errMsg) { add("failed " + code); }

    public void onAdFailed(HbAdError error) { add("failed " + error.getCode()); }

    public void onSuccess() { add("success"); }

    public void onFail(int code, String errMsg) { add("fail " + code + ": " + errMsg); }

    public void onFail(HbAdError error) { add("fail " + error.getCode() + ": " + error.getMsg()); }
}
