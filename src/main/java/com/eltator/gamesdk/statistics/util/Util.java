/*
 * Returns the device's Settings.Secure ANDROID_ID string.
 */
package com.eltator.gamesdk.statistics.util;

import android.content.Context;
import android.provider.Settings;

public class Util {
	public static String getDeviceParams(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
