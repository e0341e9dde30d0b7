/*
 * Uses the public SDK API as an app would: init, then a banner, an interstitial, a splash and an
 * infeed ad, each with a Printer as its listener. After each load, pageLoaded waits for the ad
 * view and calls its WebViewClient's onPageFinished. This turns the ready event into onAdReady
 * and, for ads that show themselves, into onAdShow. The bridge calls click and close do what the
 * page's buttons would do. Init must end, and storage must be granted, before the first load.
 * closeAdWork at the end dismisses whatever is still up.
 */
package top.hps.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baban.web.XTJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.sdk.data.AdController;
import top.hps.api.BBAdFactory;
import top.hps.api.BBAdType;
import top.hps.api.IBBAd;
import top.hps.api.IBBAdInitListener;
import top.hps.api.IBBAdListener;
import top.hps.standin.AdService;
import top.hps.testing.Waiting;

/**
 * The host side of the SDK, as an app uses it: init, then a banner, an interstitial, a splash and
 * an infeed ad, each printing its events as they arrive. Under Robolectric no page runs in a
 * WebView, so this example also plays the web engine (a page has loaded) and the ad page (its
 * Open and Close buttons call the bridge). Run it with
 * mvn -B -ntp test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /** Prints each event of one ad, e.g. "banner: ready". */
    static class Printer implements IBBAdListener, IBBAdInitListener {
        /**
         * The prefix of every printed line, e.g. "init" or "infeed".
         */
        final String name;
        /**
         * Turns true on the first event of any kind; the init wait polls this flag.
         */
        boolean heard;

        Printer(String name) { this.name = name; }

        void print(String event) {
            heard = true;
            System.out.println(name + ": " + event);
        }

        public void onSuccess() { print("success"); }
        /**
         * The code and message come straight from the SDK, e.g. ConfigCallback reports 2004 with
         * the request's error text.
         */
        public void onFail(int code, String errMsg) { print("fail " + code + " " + errMsg); }
        public void onAdReady() { print("ready"); }
        public void onAdShow() { print("show"); }
        public void onAdClick() { print("click"); }
        public void onAdDismissed() { print("dismissed"); }
        public void onAdFailed(int code, String errMsg) { print("failed " + code + " " + errMsg); }
    }

    @Test
    public void showEveryKindOfAd() throws Exception {
        // Kept so that the infeed slot can be configured on it later.
        AdService service = AdService.start(); // the ad service stand-in, on 127.0.0.1
        Application app = RuntimeEnvironment.getApplication();
        final Printer init = new Printer("init");
        // The success and fail callbacks both set heard, so the wait ends either way; a failure
        // shows only in the output.
        BBAdFactory.getInstance().init(app, init, "app1", "ch1");
        Waiting.until(() -> init.heard);
        // The user allows storage, which every load needs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge for this activity; the test calls it directly in place of the page's
        // JavaScript.
        XTJsInterface page = XTJsInterface.getInstance(activity);

        // A banner at the bottom: loaded, shown by the app, clicked, dismissed by the app.
        IBBAd banner = BBAdFactory.getInstance().getAdWork(activity, BBAdType.BANNER, new Printer("banner"));
        // load builds and places the view hidden; it appears only with the show below.
        banner.load("banner-1");
        // The page must count as loaded before show, so that onAdReady is reported first.
        pageLoaded(banner);
        banner.show();
        // Does what the page's xt.click('Banner') would do.
        page.click("Banner");
        // dismiss removes the placed view, releases it and reports onAdDismissed, as
        // BaseAdController shows.
        banner.dismiss();

        // An interstitial and a splash show themselves once their page is ready.
        for (BBAdType type : new BBAdType[]{BBAdType.INTERSTITIAL, BBAdType.SPLASH}) {
            // The lower-cased type name labels the printer and builds the slot id as name + "-1".
            String name = type.getAdType().toLowerCase();
            IBBAd ad = BBAdFactory.getInstance().getAdWork(activity, type, new Printer(name));
            // loadAndShow passes the show flag into onResult, so these ads show once their page is
            // ready, without a separate show call.
            ad.loadAndShow(name + "-1");
            pageLoaded(ad);
        }

        // An infeed ad in the top-left corner ("2"), closed by the page's Close button.
        service.setSlot("infeed-1", "35", "35", "2", "2", "2");
        IBBAd infeed = BBAdFactory.getInstance().getAdWork(activity, BBAdType.INFEED, new Printer("infeed"));
        infeed.load("infeed-1");
        pageLoaded(infeed);
        infeed.show();
        // Does what the page's Close button would do through the bridge.
        page.close("InFeed");

        // Leaving the activity: the ads still up are dismissed.
        BBAdFactory.getInstance().closeAdWork(activity);
    }

    /** Waits for the ad's page answer, then acts as the web engine: the ad's page has loaded. */
    private static void pageLoaded(IBBAd ad) throws Exception {
        final AdController controller = (AdController) ad;
        // The view appears only after the service's answer has been handled off this thread, so
        // this polls until it exists.
        Waiting.until(() -> controller.getAdView() != null);
        WebView view = (WebView) ((ViewGroup) controller.getAdView()).getChildAt(0);
        // Calling the client that AdWebView registered runs its onPageReady, just as a real page
        // finish would.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }
}
