package top.hps.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.data.Keys;
import ad.sdk.data.SharedPrefReader;
import top.hps.standin.AdService;
import top.hps.testing.Waiting;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    static AdService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = AdService.start();
    }

    static class Outcome implements IBBAdInitListener {
        final List<String> seen = new ArrayList<String>();

        @Override
        public synchronized void onSuccess() {
            seen.add("success");
        }

        @Override
        public synchronized void onFail(int code, String errMsg) {
            seen.add(code + ":" + errMsg);
        }
    }

    @Test
    public void initWithIdsSucceedsAndKeepsTheLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Outcome outcome = new Outcome();
        BBAdFactory.getInstance().init(app, outcome, "app1", "ch1");
        Waiting.until(() -> !outcome.seen.isEmpty());
        assertEquals("[success]", outcome.seen.toString());
        assertEquals("app1-ch1", SharedPrefReader.getString(app, Keys.PREF_NAME, Keys.PREF_KEY, ""));
    }

    @Test
    public void initWithoutAppIdFailsWith2001() {
        Outcome outcome = new Outcome();
        BBAdFactory.getInstance().init(RuntimeEnvironment.getApplication(), outcome);
        assertEquals("[2001:not found appId!]", outcome.seen.toString());
    }
}
