/*
 * Drives each ad type from init through BBAdFactory to its listener events and to the reports the
 * local AdService receives, under Robolectric. The @Before step starts the service, inits the SDK
 * and opens an activity. Each test then asks the factory for an ad, loads a slot and waits with
 * Waiting until the ad's view exists, because the page answer is handled on the main looper.
 * finish plays the web engine's part so that "ready" fires, and the tests then read the listener's
 * Recorder and the service's reports. Slot ids differ per test so that reported can pick one
 * test's reports out of everything the service has received.
 */
package top.hps.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baban.web.XTJsInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import ad.sdk.data.AdController;
import ad.sdk.data.LoadingDialog;
import ad.sdk.data.WebDialog;
import top.hps.standin.AdService;
import top.hps.testing.Recorder;
import top.hps.testing.Waiting;

/**
 * The four ads, from init through BBAdFactory to the events, on the ad service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsShowTest {
    /**
     * Shared listener for most tests; tests that need separate event streams make their own
     * Recorder.
     */
    private final Recorder events = new Recorder();
    private AdService service;
    private Application app;
    private Activity activity;

    /**
     * Waits for "success" so every test starts on an initialised SDK. The storage permission is
     * granted here because loadsAreRefusedWithTheirCodes shows that an in-feed load fails with
     * 2005 once it is denied. setup() takes the activity through to resume and visible, so the
     * views the ads add are attached to a window.
     */
    @Before
    public void initAndOpenAnActivity() throws Exception {
        service = AdService.start();
        app = RuntimeEnvironment.getApplication();
        final Recorder init = new Recorder();
        BBAdFactory.getInstance().init(app, init, "app1", "ch1");
        Waiting.until(() -> init.heard("success"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every ad the factory hands out here belongs to this test's activity.
     */
    private IBBAd ad(BBAdType type, Recorder listener) {
        return BBAdFactory.getInstance().getAdWork(activity, type, listener);
    }

    /** The ad's view, once its page answer has built it. */
    static View view(IBBAd ad) throws Exception {
        // Polls through Waiting, which idles the main looper on each pass, since getAdView stays
        // null until the answer has been handled there.
        Waiting.until(() -> ((AdController) ad).getAdView() != null);
        return (View) ((AdController) ad).getAdView();
    }

    static WebView page(View adView) {
        // The page is expected as the first child of the ad's view, so this throws
        // ClassCastException if the view is not a group or that child is not a WebView.
        return (WebView) ((ViewGroup) adView).getChildAt(0);
    }

    /** Acts as the web engine: the page has loaded. */
    static void finish(WebView page) {
        // Passes the last loaded address as the finished URL, as the engine would for the page it
        // has just loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Collects the event names of the service's reports whose adPosId equals the given slot id;
     * getString throws a JSONException for a report that lacks either key.
     */
    private Set<String> reported(String posId) throws Exception {
        Set<String> seen = new HashSet<String>();
        for (JSONObject e : service.getEvents()) {
            if (posId.equals(e.getString("adPosId"))) {
                seen.add(e.getString("event"));
            }
        }
        return seen;
    }

    @Test
    public void bannerIsReadyShownClickedAndDismissedAndReported() throws Exception {
        // The banner's geometry from AdService is width 100, height 15, gaps 0 and corner "4", so
        // the test expects a banner aligned to the bottom.
        IBBAd ad = ad(BBAdType.BANNER, events);
        ad.load("banner-flow");
        View banner = view(ad);
        WebView page = page(banner);
        // The service builds the page address as base + "/slot/" + ad type + "/" + slot id, here
        // ending in "/slot/Banner/banner-flow".
        assertEquals(service.getBase() + "/slot/Banner/banner-flow", shadowOf(page).getLastLoadedUrl());
        // The banner sits in a container that is placed in the activity's content view, hence the
        // grandparent.
        assertSame(activity.findViewById(android.R.id.content), banner.getParent().getParent());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // Building the view fires nothing; "ready" waits for the page to finish.
        assertTrue(events.events().isEmpty());
        finish(page);
        assertEquals(asList("ready"), events.events());
        // A ready banner stays hidden and only appears on show().
        assertEquals(View.GONE, banner.getVisibility());
        ad.show();
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((XTJsInterface) shadowOf(page).getJavascriptInterface("xt")).click("Banner");
        // The click just above goes through the "xt" JavaScript interface with the ad type, as the
        // slot page's Open button calls it. dismiss must then take the banner off the window.
        ad.dismiss();
        assertFalse(banner.isAttachedToWindow());
        assertEquals(asList("ready", "show", "click", "dismissed"), events.events());
        // Reports reach the service over HTTP, so they are awaited; the test expects only "show"
        // and "click" to be reported, not "ready" or "dismissed".
        Waiting.until(() -> reported("banner-flow").size() == 2);
        assertEquals(new HashSet<String>(asList("show", "click")), reported("banner-flow"));
    }

    @Test
    public void interstitialAndSplashShowThemselvesOnceReady() throws Exception {
        // Both types run the same flow, each with its own Recorder so one type's events cannot
        // satisfy the other's assertion.
        for (BBAdType type : new BBAdType[]{BBAdType.INTERSTITIAL, BBAdType.SPLASH}) {
            Recorder heard = new Recorder();
            IBBAd ad = ad(type, heard);
            // loadAndShow should make the ad show itself once ready, with no later show() call.
            ad.loadAndShow(type + "-self");
            View view = view(ad);
            assertEquals(View.GONE, view.getVisibility());
            finish(page(view));
            // The type name labels a failing assertion with the type it was checking.
            assertEquals(type.name(), asList("ready", "show"), heard.events());
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    @Test
    public void infeedTakesTheCornerOfItsPositionOrTheAppsParent() throws Exception {
        // One in-feed ad is reloaded for every corner and dismissed between loads.
        IBBAd ad = ad(BBAdType.INFEED, events);
        // Expected letters for positions "1" to "4": a capital for each parent alignment rule and
        // a small letter for a positive margin on that side. Position 3, for example, should align
        // bottom and left with gaps of 2, giving "BbLl".
        String[] corners = {"TtRr", "TtLl", "BbLl", "BbRr"};
        for (int i = 0; i < corners.length; i++) {
            // The arguments are width and height ratio 35, both gap ratios 2 and the position. The
            // slot id carries the index, so each load gets its own geometry.
            service.setSlot("corner-" + i, "35", "35", "2", "2", String.valueOf(i + 1));
            ad.load("corner-" + i);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view(ad).getLayoutParams();
            int[] r = p.getRules();
            // Letters are appended in the fixed order top, bottom, left, right, so the strings in
            // corners must keep that order.
            String corner = (r[RelativeLayout.ALIGN_PARENT_TOP] != 0 ? "T" : "") + (p.topMargin > 0 ? "t" : "")
                    + (r[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 ? "B" : "") + (p.bottomMargin > 0 ? "b" : "")
                    + (r[RelativeLayout.ALIGN_PARENT_LEFT] != 0 ? "L" : "") + (p.leftMargin > 0 ? "l" : "")
                    + (r[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 ? "R" : "") + (p.rightMargin > 0 ? "r" : "");
            assertEquals("position " + (i + 1), corners[i], corner);
            ad.dismiss();
        }
        // With a container set through setContentView, the ad view should go straight into it
        // rather than into the activity's content view.
        FrameLayout own = new FrameLayout(activity);
        activity.setContentView(own);
        ad.setContentView(own, new FrameLayout.LayoutParams(50, 50));
        ad.load("feed-own");
        assertSame(own, view(ad).getParent());
    }

    @Test
    public void setAdIdReloadsTheSlotPage() throws Exception {
        AdController ad = (AdController) ad(BBAdType.BANNER, events);
        ad.load("banner-refresh");
        final WebView page = page(view(ad));
        final String address = shadowOf(page).getLastLoadedUrl();
        // Blanking the page first gives the wait below its meaning: it passes only once setAdId
        // has loaded the slot's address again.
        page.loadUrl("about:blank");
        ad.setAdId("any");
        Waiting.until(() -> address.equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void getAdWorkReplacesAndCloseAdWorkDismissesEveryAdAndResetsTheBridge() throws Exception {
        // Requesting a second banner should dismiss this one and leave the factory holding the
        // newer banner.
        IBBAd replaced = ad(BBAdType.BANNER, events);
        replaced.load("banner-replaced");
        view(replaced);
        IBBAd banner = ad(BBAdType.BANNER, events);
        assertEquals(asList("dismissed"), events.events());
        assertSame(banner, BBAdFactory.getInstance().get(BBAdType.BANNER));
        IBBAd feed = ad(BBAdType.INFEED, events);
        Recorder loose = new Recorder();
        // Made directly rather than through getAdWork and given its own Recorder, so it is outside
        // the factory's bookkeeping.
        IBBAd unmanaged = new AdController(activity, BBAdType.INTERSTITIAL, loose);
        banner.load("banner-close");
        feed.load("feed-close");
        unmanaged.load("inter-close");
        view(banner);
        view(feed);
        view(unmanaged);
        // Two more dismissals, for the banner and the in-feed ad, join the earlier one on events;
        // loose hears none.
        BBAdFactory.getInstance().closeAdWork(activity);
        assertEquals(asList("dismissed", "dismissed", "dismissed"), events.events());
        for (BBAdType type : BBAdType.values()) {
            assertNull(BBAdFactory.getInstance().get(type));
        }
        // After closing, a click through the bridge for the interstitial type must reach no
        // listener, so loose stays empty.
        XTJsInterface.getInstance(activity).click("Interstitial");
        assertTrue(loose.events().isEmpty());
    }

    @Test
    public void loadsAreRefusedWithTheirCodes() throws Exception {
        // Every refusal below lands on the shared events in order. An empty slot id is the only
        // refusal that is thrown rather than reported.
        IBBAd banner = ad(BBAdType.BANNER, events);
        try {
            banner.load("");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Loading the same slot again on the loaded banner is expected to fail with 2008.
        banner.load("banner-twice");
        view(banner);
        banner.load("banner-twice");
        // A width ratio that is not a number makes the interstitial fail with 2000. Waiting for
        // two events lets that failure arrive before the next steps add theirs.
        service.setSlot("inter-bad-ratio", "wide", "60", "0", "0", "4");
        ad(BBAdType.INTERSTITIAL, events).loadAndShow("inter-bad-ratio");
        Waiting.until(() -> events.events().size() == 2);
        IBBAd feed = ad(BBAdType.INFEED, events);
        // A denied storage permission fails the in-feed load with 2005. The permission is then
        // granted back, so the next load fails only on the network.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        feed.load("feed-refused");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without an active network, both the load and setAdId are expected to fail with 2004.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        feed.load("feed-refused");
        ((AdController) feed).setAdId("any");
        assertEquals(asList("failed 2008", "failed 2000", "failed 2005", "failed 2004", "failed 2004"),
                events.events());
    }

    /**
     * Searches depth first, in child order, for the first WebView. A view that is neither a
     * WebView nor a group gives null, because the loop condition fails at once.
     */
    static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void dialogsShowTheirAssetPages() {
        LoadingDialog loading = new LoadingDialog(activity, "any");
        loading.show("comm/loading.html");
        // getLatestDialog gives the dialog just shown, and its decor view holds the page.
        Dialog shown = ShadowDialog.getLatestDialog();
        WebView page = webViewIn(shown.getWindow().getDecorView());
        assertEquals("file:///android_asset/comm/loading.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(shown.isShowing());
        loading.dismiss();
        assertFalse(shown.isShowing());
        WebDialog web = new WebDialog(activity);
        web.show();
        page = webViewIn(web.getWindow().getDecorView());
        assertEquals("file:///android_asset/comm/czgirl/10040/1/czgirl_1031/demo2.html",
                shadowOf(page).getLastLoadedUrl());
        // executeScript is expected to run the script by loading it as a javascript: URL.
        web.executeScript("go()");
        assertEquals("javascript:go()", shadowOf(page).getLastLoadedUrl());
    }
}
