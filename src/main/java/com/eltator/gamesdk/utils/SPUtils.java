/*
 * Thin access to the private "tw_share_data" preferences file. get reads through getAll, so any
 * stored type comes back as an Object, and defaultObject is used only when the key is absent.
 * Writes use apply, which commits in the background.
 */
package com.eltator.gamesdk.utils;

import android.content.*;

public class SPUtils {
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences("tw_share_data", Context.MODE_PRIVATE);
	}

	public static Object get(Context context, String key, Object defaultObject) {
		Object value = getSp(context).getAll().get(key);
		return value == null ? defaultObject : value;
	}

	public static void put(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).apply();
	}

	public static void remove(Context context, String key) {
		getSp(context).edit().remove(key).apply();
	}
}
