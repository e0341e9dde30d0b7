/*
 * Checks how BBAdFactory.init tells its listener about success or about each kind of failure, run
 * against the local AdService, and what a successful init stores. Each test reads its own Recorder
 * and waits only where an answer has to come back from the service.
 */
package top.hps.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ad.sdk.data.Keys;
import ad.sdk.data.SharedPrefReader;
import top.hps.standin.AdService;
import top.hps.testing.Recorder;
import top.hps.testing.Waiting;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /**
     * Started once, before any test, so the service is running before any init sends a request.
     */
    @BeforeClass
    public static void startService() throws Exception {
        AdService.start();
    }

    @Test
    public void initWithIdsSucceedsAndKeepsTheLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Recorder outcome = new Recorder();
        BBAdFactory.getInstance().init(app, outcome, "app1", "ch1");
        Waiting.until(() -> !outcome.events().isEmpty());
        assertEquals(Arrays.asList("success"), outcome.events());
        // The service answers with the location appId + "-" + cnId, and the test expects it stored
        // under Keys.PREF_KEY, here "app1-ch1".
        assertEquals("app1-ch1", SharedPrefReader.getString(app, Keys.PREF_NAME, Keys.PREF_KEY, ""));
    }

    @Test
    public void initWithoutAppIdFailsWith2001() {
        Recorder outcome = new Recorder();
        // Without ids, init fails at once, before any request, so no waiting is needed.
        BBAdFactory.getInstance().init(RuntimeEnvironment.getApplication(), outcome);
        assertEquals(Arrays.asList("fail 2001: not found appId!"), outcome.events());
    }

    @Test
    public void initWithBlankAppIdIsRefusedByTheServiceWith2003() throws Exception {
        final Recorder outcome = new Recorder();
        // The service trims the id and answers status code 1 with "empty config id"; the test
        // expects the SDK to pass both on under 2003.
        BBAdFactory.getInstance().init(RuntimeEnvironment.getApplication(), outcome, "  ", null);
        Waiting.until(() -> !outcome.events().isEmpty());
        assertEquals(Arrays.asList("fail 2003: code:1,msg:empty config id"), outcome.events());
    }

    @Test
    public void initWithoutNetworkFailsWith2004() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network, the request is expected to give no response. Only the start of
        // the message is fixed by the test, hence startsWith.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final Recorder outcome = new Recorder();
        BBAdFactory.getInstance().init(app, outcome, "app1", "ch1");
        Waiting.until(() -> !outcome.events().isEmpty());
        assertEquals(1, outcome.events().size());
        assertTrue(outcome.events().get(0), outcome.events().get(0).startsWith("fail 2004: response is null"));
    }
}
