package core.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ad.sdk.data.FileUtils;
import ad.sdk.data.Logger;

public class AssetUtils {

    /**
     * Copies an asset to dest, making its folder. Returns false when the asset is missing or the
     * copy fails.
     */
    public static boolean copyAsset(Context context, String assetName, File dest) {
        InputStream in = FileUtils.openAssetStream(context, assetName);
        if (in == null) {
            return false;
        }
        try {
            File dir = dest.getParentFile();
            if (dir != null) {
                FileUtils.ensureDirectory(dir.getAbsolutePath());
            }
            OutputStream out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            out.close();
            return true;
        } catch (Exception e) {
            Logger.logError("copyAsset error:" + e.getMessage());
            return false;
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
