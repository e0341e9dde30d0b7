/*
 * Static helpers that read app assets, turn a Uri into a filesystem path, write and create files
 * under external storage, clear marked preferences and launch the package installer.
 * readAssetString builds on readAssetBytes, which builds on openAssetStream. Each of those layers
 * logs its failures through Logger and returns null instead of throwing, so callers must check for
 * null. The other methods stand alone and share no state.
 */
package ad.sdk.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FileUtils {

    /**
     * Returns the absolute path of the shared external storage root; appendToFile builds its own
     * path from the same directory rather than calling this.
     */
    public static String getExternalStoragePath() {
        File sdDir = Environment.getExternalStorageDirectory();
        return sdDir.getAbsolutePath();
    }

    /**
     * Get file path from Uri
     */
    public static String getPathFromUri(Context context, Uri uri) {

        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                filePath = uri.getPath();
            }
            else if ("file".equals(scheme)) {
                filePath = uri.getPath();
            }
            else if ("content".equals(scheme)) {
                // For a content Uri the provider is queried for the DATA column alone, and only
                // the first row is read; a provider that lacks that column leaves the result null.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                ContentResolver contentResolver = context.getContentResolver();

                Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (columnIndex > -1) {
                            filePath = cursor.getString(columnIndex);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }

            }
        }

        // Null when the uri is null, when the query finds nothing, or when the scheme is something
        // other than none, file or content.
        return filePath;
    }

    /**
     * Read file from assets as String
     */
    public static String readAssetString(Context context, String fileName) {
        String fileStr = null;
        if (context != null && !TextUtils.isEmpty(fileName)) {
            try {
                // readAssetBytes returns null on failure, so building the String then throws, and
                // the catch below leaves the result null.
                byte[] bytes = FileUtils.readAssetBytes(context, fileName);
                fileStr = new String(bytes, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError("getStringFromAssets error:" + e.getMessage());
            }
        }

        return fileStr;
    }


    /**
     * Removes all preferences whose key contains the temporary key marker
     */
    public static void clearMatchingPrefs(Context context) {
        // Every entry in the preferences file is read, and each key that contains the marker is
        // removed one at a time; keys without the marker stay.
        Map<String, ?> allEntries = PrefsStore.getAll(context, Keys.PREFS_NAME);
        if (null != allEntries) {
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                if (entry.getKey().contains(Keys.TEMP_KEY_MARKER)) {
                    PrefsStore.removeValue(context, Keys.PREFS_NAME, entry.getKey());
                }
            }
        }
    }

    /**
     * Append content to a file in external storage
     * @param saveFileName file name relative to the external storage directory
     * @param content file content
     * @return false if an argument is empty or the file could not be written
     */
    public static boolean appendToFile(Context context, String saveFileName, String content) {
        boolean isOK = true;
        // An empty content or file name returns false without touching storage.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(saveFileName) || content == null) {
            isOK = false;
        } else {
            // The name is joined to the external storage root, so a name such as logs/a.txt needs
            // its logs directory to exist already; ensureDirectory can create it.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + saveFileName;

            try {
                // Append mode writes the bytes after any existing content and creates the file if
                // it is missing; try-with-resources closes the stream even when the write fails.
                try (FileOutputStream fos = new FileOutputStream(new File(path), true)) {
                    fos.write(content.getBytes("utf-8"));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                isOK = false;
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is only printed, so the method still returns true in that
                // case.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                isOK = false;
            }
        }

        return isOK;
    }

    /**
     * If the directory does not exist, it will automatically construct corresponding directory
     */
    public static boolean ensureDirectory(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // An existing directory counts as success. Otherwise mkdirs creates it along with any
            // missing parents, and it returns false if a plain file already has that path or
            // creation fails. An empty path gives false.
            if (file.exists() && file.isDirectory()) {
                result = true;
            } else {
                result = file.mkdirs();
            }
        }

        return result;
    }

    /**
     * Read a file from the assets directory as bytes
     */
    public static byte[] readAssetBytes(Context context, String fileName) {
        byte[] data = null;
        InputStream in = null;
        if (null != context && !TextUtils.isEmpty(fileName)) {
            try {
                in = FileUtils.openAssetStream(context, fileName);
                // The buffer is sized from the stream's available() count and filled by a single
                // read call; a null stream from openAssetStream throws here and is logged by the
                // catch.
                data = new byte[in.available()];
                in.read(data);
            } catch (Exception e) {
                Logger.logError("getByteDataFromAssets error:" + e.getMessage());
            } finally {
                // The stream is closed in finally, so it is released on both the success path and
                // the failure path.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    Logger.logError("getByteDataFromAssets error:" + e.getMessage());
                }
            }
        }

        return data;
    }

    public static  InputStream openAssetStream(Context context, String fileName) {
        InputStream inputStream = null;
        if (null != context && !TextUtils.isEmpty(fileName)) {
            try {
                // Opens the named file from the APK's assets; a missing file is logged and gives
                // null rather than an exception.
                inputStream =  context.getAssets().open(fileName);
            } catch (Exception e) {
                Logger.logError("getInputStreamByAssetsName error:" + e.getMessage());
            }
        }

        return inputStream;
    }

    public static void installApk(Context context, String apkPath) {
        try {
            File file = new File(apkPath);
            Logger.logDebug("path:" + apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start from a context that isn't an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as a missing FileProvider declaration, is only printed, and no
            // installer opens.
            e.printStackTrace();
        }
    }
}
