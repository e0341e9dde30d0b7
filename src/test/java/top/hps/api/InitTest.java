package top.hps.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
        assertEquals("app1-ch1", SharedPrefReader.getString(app, Keys.PREF_NAME, Keys.PREF_KEY, ""));
    }

    @Test
    public void initWithoutAppIdFailsWith2001() {
        Recorder outcome = new Recorder();
        BBAdFactory.getInstance().init(RuntimeEnvironment.getApplication(), outcome);
        assertEquals(Arrays.asList("fail 2001: not found appId!"), outcome.events());
    }
}
