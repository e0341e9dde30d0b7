/*
 * Runs the Hps adapter classes the way a host would. HpsEntry gets its context, JSON init params
 * and listener set directly, then onApplicationCreate starts the SDK against a local AdService.
 * initDone waits until the SDK has stored "key-channel" in shared preferences. Each ad test then
 * shows an ad, finishes its WebView page by hand, fires a click through XTJsInterface, and reads
 * back the listener's events and the view's visibility. The Recorder named host hears init
 * outcomes and, in the last test, ad failures.
 */
package com.prirarel.adapter.hps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baban.web.XTJsInterface;
import com.prirarel.ad.IHbAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.sdk.data.AdController;
import ad.sdk.data.Keys;
import ad.sdk.data.SharedPrefReader;
import top.hps.api.BBAdFactory;
import top.hps.api.BBAdType;
import top.hps.standin.AdService;
import top.hps.testing.Recorder;
import top.hps.testing.Waiting;

@RunWith(RobolectricTestRunner.class)
public class HpsAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder host = new Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdService.start();
        // Granted for every test; the last test revokes it to make each show fail.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The fields must be set before onApplicationCreate, which reads them. A null params string
     * leaves mInitParams null.
     */
    private HpsEntry entry(Context context, String params) throws Exception {
        HpsEntry entry = new HpsEntry();
        entry.mContext = context;
        entry.mInitParams = params == null ? null : new JSONObject(params);
        entry.mInitListener = host;
        entry.onApplicationCreate();
        return entry;
    }

    private HpsEntry initDone(String key, String channel) throws Exception {
        HpsEntry entry = entry(app, "{hps_appkey:" + key + ",hps_channel:" + channel + "}");
        // Init counts as finished once the SDK stores the key and channel joined by "-".
        Waiting.until(() -> (key + "-" + channel).equals(
                SharedPrefReader.getString(app, Keys.PREF_NAME, Keys.PREF_KEY, "")));
        return entry;
    }

    /** Shows the ad as the host does, finishes its page and clicks it; gives the ad's view. */
    private View shownAndClicked(IHbAd ad, BBAdType type, Recorder listener) throws Exception {
        // show gets the activity, a placement name made of "p-" and the type, and the listener.
        // The controller is then fetched from BBAdFactory by the same type.
        ad.show(activity, null, "p-" + type, null, listener);
        AdController c = (AdController) BBAdFactory.getInstance().get(type);
        Waiting.until(() -> c.getAdView() != null);
        // The ad view holds the WebView as its first child. Its page finish is driven by hand with
        // the last loaded URL.
        WebView page = (WebView) ((ViewGroup) c.getAdView()).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The click goes through the JS bridge with the ad-type string, as a page script would
        // send it.
        XTJsInterface.getInstance(activity).click(type.getAdType());
        Waiting.until(() -> true);
        return (View) c.getAdView();
    }

    @Test
    public void entryReportsSuccessAndInitsTheSdkWithTheHostsParams() throws Exception {
        initDone("k1", "c1");
        assertEquals("[success]", host.events().toString());
    }

    @Test
    public void entryRefusesMissingParamsOrSdk() throws Exception {
        // Its class loader has no parent and knows no classes, so the SDK class can't be found
        // through this context.
        Context blind = new ContextWrapper(app) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(null) {
                };
            }
        };
        entry(app, null);
        entry(blind, "{hps_appkey:k,hps_channel:c}");
        entry(app, "{hps_appkey:' ',hps_channel:c}");
        entry(app, "{hps_appkey:k}");
        // Missing params, a blank appkey or a missing channel give code 111, and an unloadable SDK
        // gives 112. Every message is empty.
        assertEquals("[fail 111: , fail 112: , fail 111: , fail 111: ]", host.events().toString());
        // Valid params, but the SDK's init fails: the host hears that failure, not a success.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the SDK's init request fails, and that failure is the fifth event
        // the host hears.
        entry(app, "{hps_appkey:k,hps_channel:c}");
        Waiting.until(() -> host.events().size() == 5);
        assertEquals("fail 2004: response is null,code is unknown", host.events().get(4));
    }

    @Test
    public void bannerAndInfeedShowWhenReadyHideShowAndDismiss() throws Exception {
        initDone("k2", "c2");
        IHbAd[] ads = {new HpsBanner(), new HpsInfeed()};
        BBAdType[] types = {BBAdType.BANNER, BBAdType.INFEED};
        for (int i = 0; i < ads.length; i++) {
            Recorder listener = new Recorder();
            View view = shownAndClicked(ads[i], types[i], listener);
            assertEquals(View.VISIBLE, view.getVisibility());
            // setVisibility switches the ad view between GONE and VISIBLE, and showing again adds
            // a second "show" event.
            ads[i].setVisibility(false);
            assertEquals(View.GONE, view.getVisibility());
            ads[i].setVisibility(true);
            assertEquals(View.VISIBLE, view.getVisibility());
            ads[i].onDestory(activity);
            // onDestory ends the events with "dismissed". The type leads the assertion message, so
            // a failure tells the two ads apart.
            assertEquals(types[i] + " " + listener.events(), "[ready, show, click, show, dismissed]",
                    listener.events().toString());
        }
    }

    @Test
    public void interstitialAndSplashLoadAndShow() throws Exception {
        initDone("k3", "c3");
        IHbAd[] ads = {new HpsInterstial(), new HpsSplash()};
        BBAdType[] types = {BBAdType.INTERSTITIAL, BBAdType.SPLASH};
        for (int i = 0; i < ads.length; i++) {
            Recorder listener = new Recorder();
            assertEquals(View.VISIBLE, shownAndClicked(ads[i], types[i], listener).getVisibility());
            ads[i].onDestory(activity);
            // Nothing toggles visibility here, so a single "show" comes before the click.
            assertEquals("[ready, show, click, dismissed]", listener.events().toString());
        }
    }

    @Test
    public void exitClosesEveryAd() throws Exception {
        HpsEntry entry = initDone("k4", "c4");
        IHbAd[] ads = {new HpsBanner(), new HpsInfeed(), new HpsInterstial(), new HpsSplash()};
        for (IHbAd ad : ads) {
            ad.show(activity, null, "x", null, new Recorder());
        }
        for (BBAdType type : BBAdType.values()) {
            Waiting.until(() -> ((AdController) BBAdFactory.getInstance().get(type)).getAdView() != null);
        }
        // exit closes every ad and empties each BBAdFactory slot.
        entry.exit(activity);
        for (BBAdType type : BBAdType.values()) {
            assertNull(BBAdFactory.getInstance().get(type));
        }
    }

    @Test
    public void aFailingAdReachesTheHostWithTheSdksCode() throws Exception {
        initDone("k5", "c5");
        // Without write permission each show fails, and the host receives the SDK code 2005 after
        // its earlier init success.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IHbAd[] ads = {new HpsBanner(), new HpsInfeed(), new HpsInterstial(), new HpsSplash()};
        for (IHbAd ad : ads) {
            ad.show(activity, null, "x", null, host);
        }
        assertEquals("[success, failed 2005, failed 2005, failed 2005, failed 2005]",
                host.events().toString());
    }
}
