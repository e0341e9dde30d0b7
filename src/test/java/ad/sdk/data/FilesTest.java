package ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            if (u.getPath().equals("/p")) c.addRow(new Object[]{"/sdcard/DCIM/p.jpg"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void assetsAreReadAsBytes() {
        assertEquals(14, FileUtils.readAssetBytes(app, Keys.CONFIG).length);
        assertNull(FileUtils.readAssetBytes(app, "missing.json"));
    }

    @Test
    public void appendToFileKeepsWhatWasThere() throws Exception {
        File ext = Environment.getExternalStorageDirectory();
        assertTrue(FileUtils.ensureDirectory(ext.getPath()));
        assertTrue(FileUtils.appendToFile(app, "log.txt", "ab"));
        assertTrue(FileUtils.appendToFile(app, "log.txt", "cd"));
        assertEquals("abcd", new String(Files.readAllBytes(new File(ext, "log.txt").toPath()), "utf-8"));
        assertFalse(FileUtils.appendToFile(app, "log.txt", ""));
        assertFalse(FileUtils.appendToFile(app, "no/dir/log.txt", "x"));

        assertTrue(FileUtils.ensureDirectory(ext + "/a/b"));
        assertTrue(new File(ext, "a/b").isDirectory());
        assertFalse(FileUtils.ensureDirectory(ext + "/log.txt"));
        assertFalse(FileUtils.ensureDirectory(""));
    }

    @Test
    public void pathFromUriBySchemeAndMediaColumn() {
        Robolectric.setupContentProvider(Media.class, "media.test");
        assertEquals("/sdcard/DCIM/p.jpg", FileUtils.getPathFromUri(app, Uri.parse("content://media.test/p")));
        assertNull(FileUtils.getPathFromUri(app, Uri.parse("content://media.test/none")));
        assertEquals("/sdcard/a.jpg", FileUtils.getPathFromUri(app, Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("/x/y.png", FileUtils.getPathFromUri(app, Uri.parse("/x/y.png")));
        assertNull(FileUtils.getPathFromUri(app, Uri.parse("https://h/a.jpg")));
        assertNull(FileUtils.getPathFromUri(app, null));
    }

    @Test
    public void prefsReadBackWhatWasWrittenInTheSameSlotMode() {
        SharedPrefWriter.setString(app, "p", "s", "v");
        SharedPrefWriter.setLong(app, "p", "l", 5000000000L);
        SharedPrefWriter.setInt(app, "p", "i", 1);
        SharedPrefWriter.setDouble(app, "p", "d", 2.5);
        assertEquals("v", SharedPrefReader.getString(app, "p", "s", "-"));
        assertEquals('v', SharedPrefReader.getChar(app, "p", "s", '-'));
        assertEquals(5000000000L, SharedPrefReader.getLong(app, "p", "l", 0));
        assertEquals(1, SharedPrefReader.getInt(app, "p", "i", 0));
        assertTrue(SharedPrefReader.getBoolean(app, "p", "i", false));
        assertFalse(SharedPrefReader.getBoolean(app, "p", "s", true));
        assertEquals(2.5, SharedPrefReader.getDouble(app, "p", "d", 0), 0);
        assertEquals(2.5f, SharedPrefReader.getFloat(app, "p", "d", 0), 0);
        assertEquals(9, SharedPrefReader.getInt(app, "p", "s", 9));
        assertEquals(9, SharedPrefReader.getInt(app, "p", "none", 9));
        SharedPrefWriter.writeEmptyMarker(app, "p", "s", 0);
        assertEquals("-", SharedPrefReader.getString(app, "p", "s", "-"));
        PrefsStore.removeValue(app, "p", "i");
        assertEquals(9, SharedPrefReader.getInt(app, "p", "i", 9));
    }

    @Test
    public void clearMatchingPrefsRemovesOnlyMarkedKeys() {
        SharedPrefWriter.setString(app, Keys.PREFS_NAME, "ad_tmp_1", "x");
        SharedPrefWriter.setString(app, Keys.PREFS_NAME, "keep", "y");
        FileUtils.clearMatchingPrefs(app);
        assertEquals("gone", SharedPrefReader.getString(app, Keys.PREFS_NAME, "ad_tmp_1", "gone"));
        assertEquals("y", SharedPrefReader.getString(app, Keys.PREFS_NAME, "keep", "gone"));
    }

    @Test
    public void installApkViewsTheApkThroughTheFileProvider() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "dl/a.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        FileUtils.installApk(app, apk.getPath());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("content://top.hps.api.FileProvider/external/dl/a.apk"), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        assertEquals(flags, intent.getFlags() & flags);

        FileUtils.installApk(app, "/proc/a.apk");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
