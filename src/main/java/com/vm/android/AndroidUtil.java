package com.vm.android;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

	public static String getFullPackageName(Context context) {
		// This build is the full flavour (BuildConfig.FLAVOR_features), so its own package is the full one.
		return context.getPackageName();
	}

	public static boolean isFullVersionInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
