/*
 * Rebuilds the shared comma-separated launcher package string in PackageUtils.cachedPackages when
 * it is empty or its timestamp is 30 minutes old or more. Config.name goes first and packages
 * whose names start with com.android are dropped. The time of the rebuild is stored under the
 * prefs key oimmn, but only when the launcher list was non-empty.
 */
package ad.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

final class PackageCacheTask implements Runnable {

	final Context context;

	PackageCacheTask(Context context) {
		this.context = context;
	}

	// Rebuilds the launcher package list when the cache is empty or older than 30 minutes.
	@Override
	public void run() {
		// A missing timestamp reads as 0, which makes the elapsed time huge, so the list is
		// rebuilt on the first run.
		if (!((System.currentTimeMillis() - SharedPrefReader.getLong(context, Keys.PREFS_NAME,
				"oimmn", 0L)) < PackageUtils.CACHE_TTL_MS)
				|| TextUtils.isEmpty(PackageUtils.cachedPackages)) {
			List<String> packages = PackageUtils.getLauncherPackages(context);
			if (packages != null) {
				if (packages.size() > 0) {
					int size = packages.size();
					StringBuilder sb = new StringBuilder();
					if (!TextUtils.isEmpty(Config.name)) {
						sb.append(Config.name + ",");
						Logger.logDebug("temp pkg:" + Config.name);
					}
					for (int i = 0; i < size; i++) {
						if (packages.get(i).startsWith("com.android")) {
							continue;
						}
						sb.append(packages.get(i));
						if (i != size - 1) {
							sb.append(",");
						}
					}
					SharedPrefWriter.setLong(context, Keys.PREFS_NAME, "oimmn",
							System.currentTimeMillis());
					PackageUtils.cachedPackages = sb.toString();
				}
			}
		}
	}
}
