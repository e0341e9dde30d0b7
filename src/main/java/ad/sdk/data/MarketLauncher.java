/*
 * Opens a store's detail page for a package, or a plain URL, through VIEW intents. launchMarket
 * maps a provider code to one specific store app. If that store cannot be started or the code is
 * unknown, it repeats the request without a target package, so the system picks any app that
 * handles market links. Launch errors are caught and printed rather than thrown.
 */
package ad.sdk.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketLauncher {

	/**
	 * Returns true only when startActivity did not throw. NEW_TASK is needed because the context
	 * may not be an Activity.
	 */
	private static boolean openMarketDetail(Context context, String packageName, String marketPackage) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A null marketPackage leaves the intent open to every app registered for market URIs.
		if (marketPackage != null) {
			intent.setPackage(marketPackage);
		}
		boolean launched = false;
		try {
			context.startActivity(intent);
			launched = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return launched;
	}

	private static boolean launchQqStore(Context context, String packageName) {
		return openMarketDetail(context, packageName, "com.tencent.android.qqdownloader");
	}

	private static boolean launchQihooStore(Context context, String packageName) {
		return openMarketDetail(context, packageName, "com.qihoo.appstore");
	}

	private static boolean launchWandoujiaStore(Context context, String packageName) {
		return openMarketDetail(context, packageName, "com.wandoujia.phoenix2");
	}

	private static boolean launchMeizuStore(Context context, String packageName) {
		return openMarketDetail(context, packageName, "com.meizu.mstore");
	}

	private static boolean launchXiaomiStore(Context context, String packageName) {
		return openMarketDetail(context, packageName, "com.xiaomi.market");
	}

	/**
	 * Collects the package of each activity that declares the app-market category; a package with
	 * several such activities appears once per activity.
	 */
	private static List<String> getMarketPackages(Context context) {
		List<String> packages = new ArrayList<String>();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_MARKET);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
		for (int i = 0, size = resolveInfos.size(); i < size; i++) {
			ResolveInfo resolveInfo = resolveInfos.get(i);
			String packageName = resolveInfo.activityInfo.packageName;
			packages.add(packageName);
		}
		return packages;
	}

	public static void launchMarket(Context context, int marketProvider,
			String pkg) {
		if (!TextUtils.isEmpty(pkg) && context != null) {
			boolean launched = false;
			// Codes 1 to 5 each pick one store. Any other value, for example 6, leaves launched
			// false and goes straight to the fallback below.
			switch (marketProvider) {
			case 5:
				launched = launchMeizuStore(context, pkg);
				break;
			case 1:
				launched = launchQqStore(context, pkg);
				break;
			case 2:
				launched = launchQihooStore(context, pkg);
				break;
			case 4:
				launched = launchXiaomiStore(context, pkg);
				break;
			case 3:
				launched = launchWandoujiaStore(context, pkg);
			default:
				break;
			}
			if (!launched) {
				// fall back to any installed market app
				openMarketDetail(context, pkg, null);
			}
		}
	}

	public static void openQuietly(Context context, String url) {
		if (ObfuscatedStrings.isValid(url) && context != null) {
		}
	}

	/**
	 * Lets the system choose the handler for the URL; errors from parsing or from starting the
	 * activity are only printed.
	 */
	public static void openUrl(Context context, String url) {
		if (ObfuscatedStrings.isValid(url) && context != null) {
			try {
				Intent intent = new Intent();
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				intent.setAction(Intent.ACTION_VIEW);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
