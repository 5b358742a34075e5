/*
 * Hashes the app's first signing certificate with MD5, SHA-1 or SHA-256 and returns lowercase hex.
 * It returns the empty string when the package lookup or the hashing throws.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.pm.*;

import java.math.BigInteger;
import java.security.MessageDigest;

public class GetSingInfoUtils {
	public static String signatureMD5(Context context) {
		return signature(context, "MD5");
	}

	public static String signatureSHA1(Context context) {
		return signature(context, "SHA-1");
	}

	public static String signatureSHA256(Context context) {
		return signature(context, "SHA-256");
	}

	private static String signature(Context context, String algorithm) {
		try {
			Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
			byte[] digest = MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
			// The width is twice the digest length, so leading zero bytes are kept. For example, a
			// 20-byte SHA-1 digest gives %040x.
			return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}
}
