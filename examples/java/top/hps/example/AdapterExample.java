/*
 * Drives the adapter path end to end under Robolectric. It starts the local ad service, fills an
 * HpsEntry's public fields and starts it, then waits until the SDK has stored the location that
 * the service returned. After that it shows a banner and an interstitial through HpsBanner and
 * HpsInterstial. No page executes here, so pageFinishes calls the ad view's WebViewClient
 * directly, and the XTJsInterface bridge drives the banner click. The order matters: init must
 * have finished and the storage permission must be granted before any show, and entry.exit at the
 * end closes every ad.
 */
package top.hps.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baban.web.XTJsInterface;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.IHbInitListener;
import com.prirarel.adapter.hps.HpsBanner;
import com.prirarel.adapter.hps.HpsEntry;
import com.prirarel.adapter.hps.HpsInterstial;

import org.json.JSONObject;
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
import top.hps.testing.Waiting;

/**
 * The mediation host's part: it starts the ad network's entry, then shows a banner and an
 * interstitial through the adapter, printing what its listeners hear. Run it with
 * mvn -B -ntp test -Dtest=AdapterExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

    /** The host's listener for one ad: prints each event as it arrives. */
    static IHbAdListener printing(final String name) {
        // Each callback only prints, with the name as a prefix, so the output shows the order in
        // which the adapter delivered events, e.g. "banner: show".
        return new IHbAdListener() {
            public void onAdReady() { System.out.println(name + ": ready"); }
            public void onAdShow() { System.out.println(name + ": show"); }
            public void onAdClick() { System.out.println(name + ": click"); }
            public void onAdDismissed() { System.out.println(name + ": dismissed"); }
            public void onAdFailed(HbAdError error) { System.out.println(name + ": failed " + error); }
        };
    }

    /** Under Robolectric no page runs: act as the web engine and finish the ad's page. */
    static void pageFinishes(BBAdType type) throws Exception {
        // The cast expects the factory's ad for this type to be an AdController, the type that
        // exposes getAdView.
        final AdController ad = (AdController) BBAdFactory.getInstance().get(type);
        // The view is built only once the placement has handled the service's answer, which
        // happens off this thread, so a single read could still give null.
        Waiting.until(() -> ad.getAdView() != null);
        // The page is the ad view's first child, so getChildAt(0) depends on that layout.
        WebView page = (WebView) ((ViewGroup) ad.getAdView()).getChildAt(0);
        // Passing the last loaded URL into the registered client's onPageFinished runs
        // AdWebView.onPageReady, which reports onAdReady and, for ads that show when ready,
        // triggers the show.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void hostShowsABannerAndAnInterstitial() throws Exception {
        // The service must be listening before the entry starts, because init sends its first
        // request to it.
        AdService.start();
        final Application app = RuntimeEnvironment.getApplication();

        // The host fills the entry's fields and starts it with the application.
        HpsEntry entry = new HpsEntry();
        entry.mContext = app;
        // The app key and channel go in under "hps_appkey" and "hps_channel"; the wait below
        // expects the stored location to be "demo-web" for these two values.
        entry.mInitParams = new JSONObject().put("hps_appkey", "demo").put("hps_channel", "web");
        entry.mInitListener = new IHbInitListener() {
            public void onSuccess() { System.out.println("init: success"); }
            public void onFail(HbAdError error) { System.out.println("init: fail " + error); }
        };
        // Init finishes asynchronously: this call returns before the service answers, hence the
        // wait that follows.
        entry.onApplicationCreate();
        // The SDK finishes starting once the service answered: it then keeps the app's location.
        Waiting.until(() -> "demo-web".equals(SharedPrefReader.getString(app, Keys.PREF_NAME, Keys.PREF_KEY, "")));

        // The user grants the storage permission, and the app opens an activity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes the activity through create, start and resume, so it has a content area for
        // the banner's addContentView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The banner's events reach the printing listener named "banner"; the slot id is
        // "home-banner".
        new HpsBanner().show(activity, null, "home-banner", null, printing("banner"));
        pageFinishes(BBAdType.BANNER);
        // The user taps the banner: its page calls the bridge, as its button's xt.click does.
        XTJsInterface.getInstance(activity).click("Banner");

        // The interstitial is shown through the same path, with its own listener and the slot
        // "level-end".
        new HpsInterstial().show(activity, null, "level-end", null, printing("interstitial"));
        pageFinishes(BBAdType.INTERSTITIAL);

        // The host leaves: every ad closes.
        entry.exit(activity);
    }
}
