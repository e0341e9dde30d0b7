/*
 * Drives the request layer against a local AdService and checks what reaches it. setUp starts the
 * service and loads ConfigHolder with the app and channel ids, which every later body must carry.
 * Callbacks run off the test thread, so each test parks its result in the one-slot answer array
 * and polls with Waiting.until before asserting. The service then exposes the event bodies it
 * recorded and the last cookie it saw.
 */
package ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import top.hps.standin.AdService;
import top.hps.testing.Recorder;
import top.hps.testing.Waiting;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private AdService service;
    private Application app;
    /**
     * RequestCallback implementations write here and the tests poll it. JUnit makes a fresh
     * instance per test, so it starts null each time.
     */
    private final Object[] answer = new Object[1];

    @Before
    public void setUp() throws Exception {
        service = AdService.start();
        app = RuntimeEnvironment.getApplication();
        ConfigHolder.getInstance().loadConfig(app);
        ConfigHolder.getInstance().setConfigId("app7");
        ConfigHolder.getInstance().setChannelId("ch7");
    }

    @Test
    public void initAndEventBodiesCarryTheCommonParameters() throws Exception {
        AdRequest report = new AdRequest();
        report.adPosId = "pos-7";
        report.adType = "Banner";
        report.event = "click";
        AdLoader.loadJsonAd(app, report, new RequestCallback<JsonAdResult>() {
            // Runs when the request ends; the test reads the result only after Waiting.until has
            // seen it land.
            public void onResult(JsonAdResult result, String error) { answer[0] = result; }
        });
        Waiting.until(() -> answer[0] != null);
        assertTrue(((JsonAdResult) answer[0]).status.isSuccess());
        JSONObject event = null;
        // Keeps the last recorded event whose adPosId is "pos-7", so bodies recorded by other
        // requests never match.
        for (JSONObject e : service.getEvents()) {
            event = "pos-7".equals(e.optString("adPosId")) ? e : event;
        }
        // Builds the default init body locally, so both bodies go through the same
        // common-parameter checks below.
        JSONObject init = new JSONObject(ValueResolver.resolveDefault(app));
        for (JSONObject body : Arrays.asList(init, event)) {
            assertEquals("app7", body.get("appId"));
            assertEquals("ch7", body.get("cnId"));
            assertEquals("top.hps.api", body.get("pkg"));
            assertEquals("1.0.2", body.get("ver"));
            for (String key : new String[]{"brand", "model", "os", "sdk", "net", "sw", "sh"}) {
                assertTrue(key, body.has(key));
            }
        }
        assertEquals("Banner", event.get("adType"));
        assertEquals("click", event.get("event"));
    }

    @Test
    public void pageRequestCarriesTheSessionAndComesBackTyped() throws Exception {
        Recorder init = new Recorder();
        // Init must succeed first, because the session cookie it sets is what the page request
        // later sends.
        AdLoader.loadSimpleAd(app, new ConfigCallback(null, init, app));
        Waiting.until(() -> init.heard("success"));
        PageAdRequest request = new PageAdRequest(app);
        request.adInfo = new AdInfo();
        request.adInfo.adPosId = "pos-8";
        request.adInfo.adType = "Interstitial";
        AdLoader.loadPageAd(app, request, new RequestCallback<PageAdResult>() {
            public void onResult(PageAdResult result, String error) { answer[0] = result; }
        });
        Waiting.until(() -> answer[0] != null);
        // A cookie of "sid=" plus digits shows that the page request reused the session from the
        // init answer.
        assertTrue(service.getLastCookie(), service.getLastCookie().matches("sid=\\d+"));
        PageAdResult page = (PageAdResult) answer[0];
        assertTrue(page.status.isSuccess());
        assertTrue(page.data.adId, page.data.adId.startsWith("pos-8-"));
        // adPosId comes back as a slot URL built from the service base, the ad type and the
        // position id.
        assertEquals(service.getBase() + "/slot/Interstitial/pos-8", page.data.adPosId);
        // The layout values arrive as strings, in the order width, height, horizontal gap,
        // vertical gap and position.
        assertEquals(Arrays.asList("80", "60", "0", "0", "4"), Arrays.asList(page.data.widthRatio,
                page.data.heightRatio, page.data.hGapRatio, page.data.wGapRatio, page.data.position));
        // A callback without RequestCallback<T> as its first interface gets no typed result.
        RequestCallback untyped = (result, error) -> { };
        assertNull(((RequestManager) RequestManager.getInstance()).parseResult("{\"location\":\"x\"}", untyped));
    }

    @Test
    public void initAnswerWithoutResultOrWithAnErrorFails() {
        Recorder heard = new Recorder();
        ConfigCallback callback = new ConfigCallback(null, heard, app);
        // A null result reports 2002 with "json error.". A non-null error string reports 2004 with
        // that string as the message, even when a result is present.
        callback.onResult(null, null);
        callback.onResult(new SimpleAdResult(), "boom");
        assertEquals(Arrays.asList("fail 2002: json error.", "fail 2004: boom"), heard.events());
    }
}
