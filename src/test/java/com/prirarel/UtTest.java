/*
 * Exercises the static Ut helpers one area at a time: hashing and ids, app and process facts,
 * resource ids, time, log gating, device and network facts, the IMEI permission check, SQLite
 * access through a DbCallback and a RowMapper, HTTP with optional cookie keeping, stored
 * parameters, dex injection, reflection and asset reading. Tests that change the default time
 * zone, locale or debug mode put them back before returning, so later tests see the defaults. The
 * HTTP test talks to a local AdService.
 */
package com.prirarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.sqlite.SQLiteDatabase;
import android.location.*;
import android.net.*;
import android.net.wifi.*;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;

import ad.sdk.data.*;
import top.hps.standin.AdService;

@RunWith(RobolectricTestRunner.class)
public class UtTest {
    /**
     * MD5 hex of the bytes "abc", reused later to check the APK hash.
     */
    static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hashesIdsAndRandom() {
        assertEquals(MD5_ABC, Ut.getMD5String("abc"));
        // SHA-1 hex of "abc".
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Ut.getSHA("abc"));
        String id = Ut.getUUID();
        // 32 lower-case hex digits, with a different value on each call.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertNotEquals(id, Ut.getUUID());
        Set<Integer> seen = new HashSet<>();
        // 300 draws in both argument orders must hit 3, 4 and 5 and nothing else. So the range is
        // inclusive at both ends, and the bounds may be given in either order.
        for (int i = 0; i < 300; i++) {
            seen.add(Ut.getRandomInt(3, 5));
            seen.add(Ut.getRandomInt(5, 3));
        }
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), seen);
        // A "%" that starts no valid escape comes back unchanged instead of failing.
        assertEquals("x%y", Ut.deCode("x%y"));
        assertTrue(Ut.isStringEmpty(""));
        // isValidate treats whitespace-only text as invalid, while isStringEmpty is only checked
        // on "".
        assertFalse(Ut.isValidate(" "));
        assertTrue(Ut.isValidate("a"));
    }

    @Test
    public void appFacts() throws Exception {
        // The answer is the string "true" or "false", taken from FLAG_SYSTEM in the application
        // flags.
        assertEquals("false", Ut.isSystemApp(app));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        assertEquals("true", Ut.isSystemApp(app));
        File apk = new File(app.getFilesDir(), "inst/base.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "abc".getBytes("UTF-8"));
        // Pointing sourceDir at a three-byte file makes the APK hash predictable: its MD5 equals
        // MD5_ABC, and the install dir is the file's parent.
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals(MD5_ABC, Ut.getAppMd5(app));
        assertEquals(apk.getParent(), Ut.getAppInstallDir(app));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The list holds a decoy process at another pid, so the name must come from the entry
        // whose pid matches this process.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("other", Process.myPid() + 1, null),
                new ActivityManager.RunningAppProcessInfo("top.hps.api:ads", Process.myPid(), null)));
        assertEquals("top.hps.api:ads", Ut.getCurProcessName(app));
    }

    @Test
    public void resourceIdsAreMinusOneWhenAbsent() {
        // Ids resolve by name and type in the app's package. A "package:name" form such as
        // "android:button1" reaches other packages, and a missing name or a null context gives -1.
        assertEquals(top.hps.api.R.xml.file_paths, Ut.getResourceId(app, "file_paths", "xml"));
        assertEquals(-1, Ut.getLayoutId(app, "nope"));
        assertEquals(android.R.id.button1, Ut.getId(app, "android:button1"));
        assertEquals(-1, Ut.getResourceId(null, "file_paths", "xml"));
    }

    @Test
    public void timeCalls() throws Exception {
        TimeZone tz = TimeZone.getDefault();
        // Sets the default zone to Tokyo so that inSameDay, which judges days in the default zone,
        // sees the chosen local times. The finally block restores the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // getCurrentUtcTime is formatted "yyyy-MM-dd HH:mm:ss" in UTC, and parsing it back
            // must land within five seconds of now.
            assertTrue(Math.abs(f.parse(Ut.getCurrentUtcTime()).getTime() - System.currentTimeMillis()) < 5000);
            // 00:30 and 23:30 on 10 March fall on one day. 23:30 on the 10th and 00:30 on the 11th
            // do not, and neither does the same date in different years.
            assertTrue(Ut.inSameDay(tokyo(2024, 10, 0), tokyo(2024, 10, 23)));
            assertFalse(Ut.inSameDay(tokyo(2024, 10, 23), tokyo(2024, 11, 0)));
            assertFalse(Ut.inSameDay(tokyo(2024, 10, 1), tokyo(2023, 10, 1)));
        } finally {
            TimeZone.setDefault(tz);
        }
        long before = Long.parseLong(Ut.getPhRunTime());
        // Advancing the Robolectric clock by 5 seconds moves getPhRunTime by 5000, so it counts
        // milliseconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(before + 5000, Long.parseLong(Ut.getPhRunTime()));
    }

    /**
     * Returns 30 minutes past the given hour on that day of March in Tokyo, as epoch milliseconds.
     */
    static long tokyo(int year, int day, int hour) {
        return ZonedDateTime.of(year, 3, day, hour, 30, 0, 0, ZoneId.of("Asia/Tokyo")).toInstant().toEpochMilli();
    }

    @Test
    public void debugSwitchGatesLogging() {
        Ut.setDebugMode(false);
        // Logged while debug mode is off, so it must not appear in the list below.
        Ut.logE("off");
        Ut.setDebugMode(true);
        Ut.logE("e");
        Ut.logD("d");
        Ut.logI("i");
        Ut.setDebugMode(false);
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(Keys.TAG)) {
            logs.add(l.type + l.msg);
        }
        // Each entry pairs the android.util.Log priority with the message: 6 for logE, 3 for logD
        // and 4 for logI.
        assertEquals(Arrays.asList("6e", "3d", "4i"), logs);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void deviceFacts() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // isNetConnect follows the active network: a connected one gives true, and none gives
        // false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Ut.isNetConnect(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Ut.isNetConnect(app));

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The SSID comes back in quotes. getWifiMac and getWifiPhMac both return the connection's
        // MAC here.
        assertEquals("\"home\" 02:00:00:aa:bb:cc 02:00:00:aa:bb:cc 192.168.1.20", Ut.getWifiName(app) + " "
                + Ut.getWifiMac(app) + " " + Ut.getWifiPhMac(app) + " " + Ut.getWifiPhIp(app));

        // Gives "v" for portrait and "h" for landscape. The qualifier is set back to portrait
        // afterwards.
        assertEquals("v", Ut.getOrientation(app));
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals("h", Ut.getOrientation(app));
        RuntimeEnvironment.setQualifiers("+port");

        ShadowBuild.setVersionRelease("15.1");
        ShadowBuild.setId("AP3A");
        ShadowBuild.setBrand("brandx");
        ShadowBuild.setProduct("prod");
        ShadowBuild.setModel("M1");
        ShadowBuild.setManufacturer("maker");
        // DISPLAY and CPU_ABI have no ShadowBuild setter, so they are set by reflection.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "rom-7");
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        // getAndroidLevel reports the SDK level of the running Robolectric build, 35 here.
        assertEquals("15.1 35 AP3A rom-7", Ut.getAndroidVersion() + " " + Ut.getAndroidLevel() + " "
                + Ut.getSystemVersionId() + " " + Ut.getRomIdName());
        assertEquals("brandx prod M1 maker arm64-v8a", Ut.getBrand() + " " + Ut.getProduct() + " "
                + Ut.getModel() + " " + Ut.getManufacturer() + " " + Ut.getCpuAbi());
        ShadowSystemProperties.override("ro.board.platform", "mt6765");
        // getHardware reports "robolectric" here, and getPlatform follows the overridden
        // ro.board.platform property.
        assertEquals("robolectric mt6765", Ut.getHardware() + " " + Ut.getPlatform());

        // xhdpi is density 2.0 (320 dpi), so 360x640 dp is 720x1280 px and 10 dp is 20 px.
        assertEquals("720x1280", Ut.getScreenSize(app));
        assertEquals("320", Ut.getDeviceDesity(app));
        assertEquals(20, Ut.dip2px(app, 10));

        Locale locale = Locale.getDefault();
        TimeZone tz = TimeZone.getDefault();
        Locale.setDefault(Locale.CANADA_FRENCH);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // Country and language come from the default locale. The time zone's display name also
            // follows the locale, which is why the test switches to US before reading it.
            assertEquals("CA fr", Ut.getCountry() + " " + Ut.getLanguage());
            Locale.setDefault(Locale.US);
            assertEquals("Japan Standard Time", Ut.getTimeZone());
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(tz);
        }

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", Ut.getAndroidID(app));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With only a network fix, that fix is used; once a GPS fix exists, it takes precedence.
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(1.5, 2.25));
        assertEquals("1.5 2.25", Ut.getLatitude(app) + " " + Ut.getLongitude(app));
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(31.5, 121.25));
        assertEquals("31.5 121.25", Ut.getLatitude(app) + " " + Ut.getLongitude(app));

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = 3221225472L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // 3221225472 bytes divided by 1048576 is 3072, so memory is reported in whole megabytes
        // with an "MB" suffix.
        assertEquals("3072MB", Ut.getAvailMemory(app));
        assertTrue(Ut.getTotalMemory(app).matches("[1-9][0-9]*MB"));
    }

    static Location location(double lat, double lon) {
        Location l = new Location("x");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    @Test
    public void imeiIsReadOnlyWithThePhonePermission() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Without READ_PHONE_STATE the device id is not read, and "uk" comes back.
        assertEquals("uk", Ut.getImei(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", Ut.getImei(app));
    }

    /**
     * Row type filled by NOTES; only its id and text are read back.
     */
    static class Note implements DbRow {
        long id;
        String text;
    }

    /**
     * Reads _id and text by column name from the cursor's current row.
     */
    static final RowMapper<Note> NOTES = c -> {
        Note n = new Note();
        n.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        n.text = c.getString(c.getColumnIndexOrThrow("text"));
        return n;
    };

    @Test
    public void databaseCalls() {
        // Registers the database file, version and schema callback. The later calls name only the
        // table, so this call must come first.
        Ut.setSqliteOpenHandle(app, "ut_notes.db", 1, new DbCallback() {
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)");
            }

            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        });
        ContentValues cv = new ContentValues();
        cv.put("text", "a");
        long a = Ut.addEntry(app, "notes", null, null, null, cv, NOTES);
        cv.put("text", "b");
        // Without a RowMapper the insert is refused with -1 and nothing is stored, which is why
        // the next insert gets id a+1.
        assertEquals(-1, Ut.addEntry(app, "notes", null, null, null, cv, null));
        assertEquals(a + 1, Ut.addEntry(app, "notes", null, null, null, cv, NOTES));
        assertEquals(a + 1, Ut.getEntry(app, "notes", "text=?", new String[]{"b"}, NOTES).id);
        // ID_DESC puts the newest row first, so index 0 holds "b" and index 1 holds "a".
        SparseArray<Note> all = Ut.getEntries(app, "notes", null, null, null, SortOrder.ID_DESC, NOTES);
        assertEquals("2 b a", all.size() + " " + all.get(0).text + " " + all.get(1).text);
        cv.put("text", "c");
        assertEquals(1, Ut.updateEntry(app, "notes", "_id=?", new String[]{"" + a}, cv));
        assertEquals("c", Ut.getEntry(app, "notes", "_id=?", new String[]{"" + a}, NOTES).text);
        // deleteEntry returns true only when a row was removed, so a second delete of "c" returns
        // false.
        assertTrue(Ut.deleteEntry(app, "notes", "text=?", new String[]{"c"}));
        assertFalse(Ut.deleteEntry(app, "notes", "text=?", new String[]{"c"}));
        all = Ut.getEntries(app, "notes", new String[]{"_id", "text"}, "_id>?", new String[]{"0"}, null, NOTES);
        assertEquals("1 b", all.size() + " " + all.get(0).text);
        // deleteEntries clears the table; afterwards getEntries is empty and getEntry returns
        // null.
        assertTrue(Ut.deleteEntries(app, "notes"));
        assertEquals(0, Ut.getEntries(app, "notes", null, null, null, null, NOTES).size());
        assertNull(Ut.getEntry(app, "notes", null, null, NOTES));
    }

    @Test
    public void httpPlainAndCookieKeeping() throws Exception {
        AdService service = AdService.start();
        String base = service.getBase();
        int before = service.getEvents().size();
        // The last argument chooses whether the session cookie is kept and sent; false leaves it
        // out.
        HttpResult r = Ut.httpPost(app, base + "/sdk/event", "{\"k\":\"v\"}", false);
        assertEquals(200, r.statusCode);
        assertEquals(0, new JSONObject(r.result).getJSONObject("status").getInt("code"));
        assertEquals("v", service.getEvents().get(before).getString("k"));
        r = Ut.httpGet(app, base + "/slot/Banner/x", false);
        assertTrue(r.statusCode == 200 && r.result.contains("xt.click('Banner')"));
        r = Ut.httpGet(app, base + "/nope", false);
        // A 404 answer keeps its status code and has a null body.
        assertTrue(r.statusCode == 404 && r.result == null);

        // With true, the sid cookie set by /sdk/init is sent on later requests. A false request
        // sends none, and a later true request sends it again, so the stored cookie outlives the
        // false call.
        Ut.httpPost(app, base + "/sdk/init", "{\"appId\":\"a\"}", true);
        Ut.httpGet(app, base + "/slot/Banner/x", true);
        assertTrue(service.getLastCookie().startsWith("sid="));
        Ut.httpGet(app, base + "/slot/Banner/x", false);
        assertNull(service.getLastCookie());
        Ut.httpPost(app, base + "/sdk/event", "{}", true);
        assertTrue(service.getLastCookie().startsWith("sid="));
    }

    @Test
    public void storedParams() {
        Ut.setLongParam(app, "ut", "n", 42L, 0);
        assertEquals(42L, Ut.getLongParam(app, "ut", "n", -1L, 0));
        Ut.setStringParam(app, "ut", "s", "hi", 0);
        assertEquals("hi", Ut.getStringParam(app, "ut", "s", "def", 0));
        // remove drops the key, so the default comes back.
        Ut.remove(app, "ut", "s");
        assertEquals("def", Ut.getStringParam(app, "ut", "s", "def", 0));
        // The trailing int picks the store: a value written with 1 is not seen when reading with
        // 0.
        Ut.setStringParam(app, "ut", "s", "one", 1);
        assertEquals("one", Ut.getStringParam(app, "ut", "s", "def", 1));
        assertEquals("def", Ut.getStringParam(app, "ut", "s", "def", 0));
    }

    @Test
    public void injectDexLeavesClassesAsTheyAre() throws Exception {
        File dexDir = app.getDir("dex", Context.MODE_PRIVATE);
        // A missing asset copies nothing and makes no class loadable.
        Ut.injectDex(app, "missing.dex", "com.example.Absent");
        assertNull(Ut.getCls(app.getClassLoader(), "com.example.Absent"));
        assertFalse(new File(dexDir, "missing.dex").exists());
        // When the class already resolves, the asset is not copied at all.
        Ut.injectDex(app, Keys.CONFIG, "com.prirarel.Ut");
        assertFalse(new File(dexDir, Keys.CONFIG).exists());
        assertSame(Ut.class, Ut.getCls(app.getClassLoader(), "com.prirarel.Ut"));
        // For a class that does not resolve, the asset is copied into the dex dir, and a repeat
        // call does not fail. Because the asset is the JSON config, the class still does not
        // resolve.
        Ut.injectDex(app, Keys.CONFIG, "com.example.Absent");
        Ut.injectDex(app, Keys.CONFIG, "com.example.Absent");
        assertTrue(new File(dexDir, Keys.CONFIG).exists());
        assertNull(Ut.getCls(app.getClassLoader(), "com.example.Absent"));
    }

    /**
     * Its private members let the test confirm that the reflection helpers reach non-public fields
     * and methods, and the constructor is package-private.
     */
    public static class Box {
        private final int n;
        Box(int n) { this.n = n; }
        private int add(int k) { return n + k; }
        private static String hi(String s) { return "hi " + s; }
    }

    @Test
    public void reflection() {
        ClassLoader cl = getClass().getClassLoader();
        String name = Box.class.getName();
        Class<?>[] str = {String.class};
        assertSame(Box.class, Ut.getCls(cl, name));
        assertNull(Ut.getCls(cl, "no.Such"));
        Object box = Ut.newInstance(cl, name, new Class[]{int.class}, new Object[]{5});
        assertEquals(5, Ut.getFieldValue(cl, box, name, "n"));
        // With a null loader and a null class name, the field is looked up on the object's own
        // class.
        assertEquals(5, Ut.getFieldValue(null, box, null, "n"));
        assertEquals(8, Ut.invokeMethod(cl, box, name, "add", new Class[]{int.class}, 3));
        // A missing method gives null instead of throwing.
        assertNull(Ut.invokeMethod(cl, box, name, "nope", new Class[0]));
        assertEquals("hi x", Ut.invokeStaticMethod(Box.class, "hi", str, "x"));
        assertEquals("hi y", Ut.invokeStaticMethod(cl, name, "hi", str, "y"));
    }

    @Test
    public void assetsReadAndCopied() throws Exception {
        // Matches the bundled config asset exactly, trailing newline included.
        String text = "{\"appId\": \"\"}\n";
        assertEquals(text, Ut.getStringFromAssets(app, Keys.CONFIG));
        assertNull(Ut.getStringFromAssets(app, "none.json"));
        File dest = new File(app.getCacheDir(), "a/b/c.json");
        // cpAsst creates the missing a/b directories before writing.
        Ut.cpAsst(app, Keys.CONFIG, dest.getPath());
        assertEquals(text, new String(Files.readAllBytes(dest.toPath()), "UTF-8"));
        // For a missing asset nothing is created, not even the parent directory.
        Ut.cpAsst(app, "none.json", new File(app.getCacheDir(), "d/none.json").getPath());
        assertFalse(new File(app.getCacheDir(), "d").exists());
    }
}
