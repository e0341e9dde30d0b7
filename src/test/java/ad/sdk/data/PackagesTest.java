package ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.prirarel.Ut;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    @After
    public void clearCache() {
        Config.name = null;
        PackageUtils.cachedPackages = "";
    }

    private static ResolveInfo activity(String pkg, String name) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = name;
        return ri;
    }

    private static Intent launcher(String pkg) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    }

    @Test
    public void appFactsAndSignatureHash() {
        assertEquals("BB ad", Ut.getAppName(app));
        assertEquals("1.0.2", Ut.getAppVersionName(app));
        assertEquals("1", Ut.getAppVersionCode(app));
        assertEquals("uk", Ut.getSignatureMd5(app));
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102"), new Signature("0304")};
        assertEquals("1b716061663edb98502cf0c7c8e44834", Ut.getSignatureMd5(app));
        assertEquals(-1, PackageUtils.getVersionCode(app, "not.installed"));
    }

    @Test
    public void launcherPackagesAreCachedCommaSeparatedAfterTheHostName() {
        pm.addResolveInfoForIntent(launcher(null), Arrays.asList(activity("a.one", "A"),
                activity("com.android.settings", "S"), activity("b.two", "B"), activity("c.three", "C")));
        assertTrue(PackageUtils.hasLauncherPackage(app, "b.two"));
        assertFalse(PackageUtils.hasLauncherPackage(app, "d.four"));

        Config.name = "host.app";
        new PackageCacheTask(app).run();
        assertEquals("host.app,a.one,b.two,c.three", PackageUtils.cachedPackages);
        // a fresh cache is kept
        pm.addResolveInfoForIntent(launcher(null), activity("d.four", "D"));
        new PackageCacheTask(app).run();
        assertEquals("host.app,a.one,b.two,c.three", PackageUtils.refreshPackageCache(app));
    }

    @Test
    public void launchAppStartsTheLauncherActivityOfAnInstalledApp() {
        ShadowApplication shadowApp = shadowOf(app);
        PackageUtils.launchApp(app, "com.example.game");
        assertNull(shadowApp.getNextStartedActivity());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.game";
        pm.installPackage(info);
        PackageUtils.launchApp(app, "com.example.game");
        assertNull(shadowApp.getNextStartedActivity());

        pm.addResolveInfoForIntent(launcher("com.example.game"), activity("com.example.game", "com.example.game.Main"));
        PackageUtils.launchApp(app, "com.example.game");
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals("com.example.game.Main", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void marketOpensTheChosenStoreOrFallsBackToAnyStore() {
        ShadowApplication shadowApp = shadowOf(app);
        MarketLauncher.launchMarket(app, 4, "com.x.y");
        Intent store = shadowApp.getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.x.y"), store.getData());
        assertEquals("com.xiaomi.market", store.getPackage());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        shadowApp.checkActivities(true);
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store.getData()), activity("any.store", "M"));
        MarketLauncher.launchMarket(app, 1, "com.x.y");
        Intent fallback = shadowApp.getNextStartedActivity();
        assertEquals(store.getData(), fallback.getData());
        assertNull(fallback.getPackage());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void openUrlViewsTheUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarketLauncher.openUrl(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        MarketLauncher.openUrl(activity, "https://example.com/p");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/p"), view.getData());
    }
}
