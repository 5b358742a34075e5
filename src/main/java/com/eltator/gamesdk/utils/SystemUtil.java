/*
 * Reads the device brand, model and Android release from Build constants. It also names the active
 * network type, returning the empty string when no network is active.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.net.*;
import android.os.Build;

public class SystemUtil {
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getSystemVersionCode() {
		return Build.VERSION.SDK_INT;
	}

	public static String getNetwordType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}
}
