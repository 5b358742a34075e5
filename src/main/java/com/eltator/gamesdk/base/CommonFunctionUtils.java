/*
 * Reads app identity values. Site and agent ids come either from the manifest's application
 * meta-data or from an assets properties file, while the SIM operator and the version come from
 * system services. Every manifest lookup goes through getPackageInfo with GET_META_DATA, and a
 * missing own package becomes an unchecked RuntimeException instead of a checked one.
 */
package com.eltator.gamesdk.base;

import android.content.Context;
import android.content.pm.*;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.util.Properties;

public class CommonFunctionUtils {
	public static String getSiteId(Context context) {
		return getMetaData(context, "placeid");
	}

	public static String getAgentId(Context context) {
		return getMetaData(context, "agent_id");
	}

	public static String getAssetsSiteId(Context context) {
		return getAssetsConfig(context, "placeid");
	}

	public static String getAssetsAgentId(Context context) {
		return getAssetsConfig(context, "agent_id");
	}

	public static String readSIMCard(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static String getVersion(Context context) {
		return getVersionName(context);
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static String getMetaData(Context context, String key) {
		// String.valueOf turns an absent key into the text "null" and a numeric meta-data value
		// into its decimal text, so this method never returns null itself.
		return String.valueOf(getPackageInfo(context).applicationInfo.metaData.get(key));
	}

	private static String getAssetsConfig(Context context, String key) {
		Properties properties = new Properties();
		// A missing or unreadable file is swallowed here. That leaves the properties empty, so
		// every key falls back to the empty string.
		try (InputStream in = context.getAssets().open("tw_config.properties")) {
			properties.load(in);
		} catch (Exception ignored) {
		}
		return properties.getProperty(key, "");
	}
}
