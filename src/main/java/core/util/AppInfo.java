package core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

import ad.sdk.data.HashAlgorithm;
import ad.sdk.data.HexCodec;

/**
 * The app facts PackageUtils lacks.
 */
public class AppInfo {

    public static boolean isSystemApp(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * MD5 of the installed APK file, or null when it cannot be read.
     */
    public static String getAppMd5(Context context) {
        try {
            MessageDigest md = MessageDigest.getInstance(HashAlgorithm.MD5.getName());
            InputStream in = new FileInputStream(context.getApplicationInfo().sourceDir);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                md.update(buf, 0, n);
            }
            in.close();
            return HexCodec.encode(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The folder the APK is installed in.
     */
    public static String getInstallDir(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        return apk == null ? null : new File(apk).getParent();
    }

    /**
     * The name of the process this code runs in, or null when the system does not list it.
     */
    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The id of a resource in the given package, or -1 when there is none.
     */
    public static int getResourceId(Context context, String resName, String resType, String packageName) {
        int id = context.getResources().getIdentifier(resName, resType, packageName);
        return id == 0 ? -1 : id;
    }
}
