package top.hps.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import java.util.ArrayList;
import java.util.List;

import ad.sdk.data.AdController;
import top.hps.standin.AdService;
import top.hps.testing.Waiting;

@RunWith(RobolectricTestRunner.class)
public class BannerFlowTest {

    static class Events implements IBBAdListener {
        final List<String> seen = new ArrayList<String>();
        public void onAdReady() { seen.add("ready"); }
        public void onAdFailed(int code, String errMsg) { seen.add("failed " + code); }
        public void onAdShow() { seen.add("show"); }
        public void onAdDismissed() { seen.add("dismissed"); }
        public void onAdClick() { seen.add("click"); }
    }

    @Test
    public void bannerLoadsShowsIsClickedAndDismissed() throws Exception {
        final AdService service = AdService.start();
        Application app = RuntimeEnvironment.getApplication();
        final top.hps.testing.Recorder outcome = new top.hps.testing.Recorder();
        BBAdFactory.getInstance().init(app, outcome, "app1", "ch1");
        Waiting.until(() -> !outcome.events().isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        final IBBAd ad = BBAdFactory.getInstance().getAdWork(activity, BBAdType.BANNER, events);
        ad.load("banner-1");
        Waiting.until(() -> ((AdController) ad).getAdView() != null);
        WebView page = (WebView) ((ViewGroup) ((AdController) ad).getAdView()).getChildAt(0);
        System.out.println("URL " + shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        ad.show();
        XTJsInterface.getInstance(activity).click("Banner");
        final int before = 0;
        Waiting.until(() -> service.getEvents().size() >= 2);
        System.out.println("EVENTS " + service.getEvents());
        XTJsInterface.getInstance(activity).close("Banner");
        assertEquals("[ready, show, click, dismissed]", events.seen.toString());
    }
}
