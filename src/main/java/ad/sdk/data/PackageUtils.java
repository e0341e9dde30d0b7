/*
 * Reads facts about installed packages through PackageManager: version, label, signatures,
 * meta-data and the set of apps with launcher activities. Lookups return null, -1 or the string uk
 * instead of throwing when a package or context is missing. The class also owns cachedPackages,
 * the comma-separated launcher list that PackageCacheTask rebuilds and refreshPackageCache hands
 * out with Config.name in front.
 */
package ad.sdk.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
	/**
	 * Written by PackageCacheTask and refreshPackageCache. It starts empty, which makes the task
	 * rebuild it on its first run.
	 */
	static String cachedPackages = "";
	
	/**
	 * How long PackageCacheTask keeps the launcher package list: 30 minutes.
	 */
	static final double CACHE_TTL_MS = 30 * 60 * 1000;
	
	/**
	 * Null when the package is unknown or the context is null.
	 */
	private static ApplicationInfo getApplicationInfo(Context context, String pkg, int flags) {
		PackageInfo pkgInfo = getPackageInfo(context, pkg, flags);
		return pkgInfo == null ? null : pkgInfo.applicationInfo;
	}
	
	/**
	 * Falls back to uk when there is no context or the package name is empty.
	 */
	public static String getAppPackageName(Context context) {
		String s = null;
		if (context != null) {
			s = context.getPackageName();
		}
		return TextUtils.isEmpty(s) ? "uk" : s;
	}
	
	public static Signature[] getSignatures(Context context, String pkg) {
		PackageInfo packageInfo = getPackageInfo(context, pkg, PackageManager.GET_SIGNATURES);
		return packageInfo == null ? null : packageInfo.signatures;
	}
	
	/**
	 * -1 means the package could not be found or the arguments were missing.
	 */
	public static int getVersionCode(Context context, String pkg) {
		PackageInfo p = getPackageInfo(context, pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
		return p == null ? -1 : p.versionCode;
	}
	
	/**
	 * A NameNotFoundException is printed and turned into null, so each lookup built on this method
	 * treats an unknown package like a missing argument.
	 */
	private static PackageInfo getPackageInfo(Context context, String pkg, int flags) {
		PackageInfo p = null;
		if (context != null && !TextUtils.isEmpty(pkg)) {
			try {
				PackageManager pm = getPackageManagerOrNull(context);
				if (pm != null) {
					p = pm.getPackageInfo(pkg, flags);
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return p;
	}
	
	/**
	 * Returns null for a null context, and uk when the app info cannot be read.
	 */
	public static String getAppLabel(Context context) {
		String desc = null;
		if (context != null) {
			PackageManager pm = getPackageManagerOrNull(context);
			ApplicationInfo info = getApplicationInfo(context, context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
			if (pm != null && info != null) {
				desc = info.loadLabel(pm).toString();
			} else {
				desc = "uk";
			}
		}
		return desc;
	}
	
	public static String getVersionName(Context context) {
		String desc = null;
		if (context != null) {
			PackageInfo info = getPackageInfo(context, context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
			if (info == null) {
				desc = "uk";
			} else {
				desc = info.versionName;
			}
		}
		return desc;
	}
	
	/**
	 * Builds the full launcher list on every call and scans it linearly; a null packageName never
	 * matches.
	 */
	public static boolean hasLauncherPackage(Context context, String packageName) {
		boolean ans = false;
		List<String> packages = getLauncherPackages(context);

		if (packages != null) {
			if (packages.size() > 0) {
				for (String s : packages) {
					if (s.equals(packageName)) {
						ans = true;
						break;
					}
				}
			}
		}

		return ans;
	}
	
	/**
	 * Needs a non-null context, since the package name is read before any check. An unknown
	 * package yields the string -1.
	 */
	public static String getVersionCodeString(Context context) {
		return String.valueOf(getVersionCode(context, context.getPackageName()));
	}
	
	/**
	 * Starts the first launcher activity the target package declares, in a new task. A missing
	 * package returns early. An empty activity list makes next() throw, which ends in the outer
	 * catch, so nothing starts.
	 */
	public static void launchApp(Context context, String targetPackageName) {
        try {
            PackageManager pm;
            PackageInfo targetPackageInfo;
            try {
                Context targetContext = context.createPackageContext(targetPackageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                pm = targetContext.getPackageManager();
                targetPackageInfo = pm.getPackageInfo(targetPackageName, 0);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
                return;
            }
            Intent launchActivityIntent = new Intent(Intent.ACTION_MAIN, null);
            launchActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchActivityIntent.setPackage(targetPackageInfo.packageName);
            List<ResolveInfo> infoList = pm.queryIntentActivities(launchActivityIntent, 0);
            ResolveInfo info = infoList.iterator().next();
            if (info != null) {
                String activityClass = info.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName componentName = new ComponentName(targetPackageName,
                        activityClass);
                intent.setComponent(componentName);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Hashes this app's own signatures, or returns uk when none can be read.
	 */
	public static String getSignatureHash(Context context) {
		String sig = computeSignatureHash(context, getAppPackageName(context));
		return sig;
	}
	
	private static String computeSignatureHash(Context context, String pkg) {
		String sig = null;
		Signature[] signatures = PackageUtils.getSignatures(context, pkg);
		// All signatures are joined in order before a single digest, so a package signed with
		// several certificates still gets one value.
		if (signatures != null && signatures.length > 0) {
			StringBuffer buffer = new StringBuffer();
			for (Signature s : signatures) {
				buffer.append(s.toCharsString());
			}
			sig = MessageDigests.digest(buffer.toString(), CharsetName.UTF_8);
		}
		if (TextUtils.isEmpty(sig)) {
			sig = "uk";
		}
		return sig;
	}
	
	/**
	 * Queues a rebuild and returns the string held at that moment, which may still be the old
	 * list. Config.name plus a comma is put in front unless that text already occurs anywhere in
	 * the string.
	 */
	public static String refreshPackageCache(Context context) {
		TaskExecutor.getInstance().post(new PackageCacheTask(context));
		if (!TextUtils.isEmpty(Config.name)) {
			if (!cachedPackages.contains(Config.name + ",")) {
				cachedPackages = Config.name + "," + cachedPackages;
			}
		}
		return cachedPackages;
	}
	
	/**
	 * True when the package's meta-data holds any value under the key xd; unknown packages give
	 * false.
	 */
	private static boolean hasMetaDataFlag(Context context, String pkg) {
		boolean found = false;
		if (context != null) {
			if (pkg != null) {
				try {
					Bundle bundle = getMetaData(context, pkg);
					if (bundle != null && bundle.get("xd") != null) {
						found = true;
					}
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return found;
	}
	
	/**
	 * Reads meta-data through a context created for the target package, and throws
	 * NameNotFoundException when that package is not installed.
	 */
	private static Bundle getMetaData(Context context, String pkg)
			throws NameNotFoundException {
		Context c = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY
				| Context.CONTEXT_INCLUDE_CODE);
		ApplicationInfo appInfo = c.getPackageManager().getApplicationInfo(
				c.getPackageName(), PackageManager.GET_META_DATA);
		return appInfo.metaData;
	}
	
	private static PackageManager getPackageManagerOrNull(Context context) {
		return context == null ? null : context.getPackageManager();
	}
	
	/**
	 * Requires a non-null context. A package with several launcher activities is listed once per
	 * activity.
	 */
	static List<String> getLauncherPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<String> packages = new ArrayList<String>();

		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);

		for (int i = 0; i < infos.size(); i++) {
			packages.add(infos.get(i).activityInfo.packageName);
		}
		return packages;
	}
	
}
