/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex digits. %032x restores the leading
 * zeros that BigInteger drops.
 */
package com.eltator.gamesdk.net.utilss;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.*;

public class MD5 {
	public static String getMD5String(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
