// Stand-in for the device-id SDK, which reads the phone's OAID and is served by no registry:
// it answers with a name-based UUID of the device's ANDROID_ID.
package com.u2020.sdk.env;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class Tattoo {
	public static boolean DEBUG;

	public interface O {
		void valid(String s);
	}

	public static void o(Context context, O o) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String oaid = UUID.nameUUIDFromBytes((androidId + "").getBytes()).toString();
		o.valid(oaid);
	}
}
