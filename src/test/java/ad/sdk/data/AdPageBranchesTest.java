package ad.sdk.data;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baban.web.XTJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import top.hps.api.BBAdFactory;
import top.hps.api.BBAdType;
import top.hps.api.IBBAd;
import top.hps.standin.AdService;
import top.hps.testing.Recorder;
import top.hps.testing.Waiting;

/**
 * The branches the ads rest on: the page's load error, the bridge's routing by type and the
 * refused page answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPageBranchesTest {
    private Activity activity;

    @Before
    public void initAndOpenAnActivity() throws Exception {
        AdService.start();
        Application app = RuntimeEnvironment.getApplication();
        final Recorder init = new Recorder();
        BBAdFactory.getInstance().init(app, init, "app1", "ch1");
        Waiting.until(() -> init.heard("success"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private IBBAd loaded(BBAdType type, String posId, Recorder listener) throws Exception {
        final IBBAd ad = BBAdFactory.getInstance().getAdWork(activity, type, listener);
        ad.load(posId);
        Waiting.until(() -> ((AdController) ad).getAdView() != null);
        return ad;
    }

    private static WebView page(IBBAd ad) {
        return ((BaseAdView) ((AdController) ad).getAdView()).webView;
    }

    @Test
    public void aPageThatFailedIsNotReadyUntilItsAdIsReloaded() throws Exception {
        Recorder events = new Recorder();
        AdController ad = (AdController) loaded(BBAdType.BANNER, "banner-error", events);
        final WebView page = page(ad);
        final String address = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", address);
        shadowOf(page).getWebViewClient().onPageFinished(page, address);
        assertEquals(asList("failed -2"), events.events());
        page.loadUrl("about:blank");
        ad.setAdId("any");
        Waiting.until(() -> address.equals(shadowOf(page).getLastLoadedUrl()));
        shadowOf(page).getWebViewClient().onPageFinished(page, address);
        assertEquals(asList("failed -2", "ready"), events.events());
    }

    @Test
    public void theBridgeReachesTheAdOfTheNamedType() throws Exception {
        Recorder banner = new Recorder();
        Recorder feed = new Recorder();
        loaded(BBAdType.BANNER, "banner-bridge", banner);
        loaded(BBAdType.INFEED, "feed-bridge", feed);
        XTJsInterface bridge = (XTJsInterface) shadowOf(page(BBAdFactory.getInstance().get(BBAdType.INFEED)))
                .getJavascriptInterface(AdWebView.BRIDGE_NAME);
        bridge.click("InFeed");
        bridge.close("Banner");
        bridge.click("Banner");
        bridge.close("Nothing");
        assertEquals(asList("dismissed"), banner.events());
        assertEquals(asList("click"), feed.events());
    }

    @Test
    public void refusedOrUnreadablePageAnswersReportTheirCodes() {
        Recorder events = new Recorder();
        AdController ad = new AdController(activity, BBAdType.BANNER, events);
        PageAdResult refused = new PageAdResult();
        refused.status = new AdStatus();
        refused.status.code = 2;
        RequestCallback[] callbacks = {new LoadCallback(ad, false, "banner-refused"), new RefreshCallback(ad)};
        for (RequestCallback<PageAdResult> callback : callbacks) {
            callback.onResult(refused, null);
            callback.onResult(null, null);
            callback.onResult(null, "response is null,code is 500");
        }
        assertEquals(asList("failed 2003", "failed 2002", "failed 2004", "failed 2003", "failed 2002",
                "failed 2004"), events.events());
    }

    @Test
    public void anInfeedWithoutGeometryGoesBottomRightAndAReloadDestroysTheOldPages() {
        AdController feed = new AdController(activity, BBAdType.INFEED, new Recorder());
        new LoadCallback(feed, false, "feed-no-geometry").onResult(new PageAdResult(), null);
        View placed = (View) feed.getAdView();
        assertSame(activity.findViewById(android.R.id.content), placed.getParent().getParent());
        int[] rules = ((RelativeLayout.LayoutParams) placed.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);

        InfeedAdView view = new InfeedAdView(activity, feed.adDelegate);
        view.loadAd(activity, "first", false);
        WebView[] old = {view.webView, view.secondaryView};
        view.loadAd(activity, "second", false);
        assertTrue(shadowOf(old[0]).wasDestroyCalled());
        assertTrue(shadowOf(old[1]).wasDestroyCalled());
        assertEquals(1, view.getChildCount());
    }
}
