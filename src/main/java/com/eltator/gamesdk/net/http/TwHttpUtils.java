/*
 * Singleton factory for POST builders aimed at BASE_URL, a mutable static that the tests point at
 * a local server.
 */
package com.eltator.gamesdk.net.http;

public class TwHttpUtils {
	public static String BASE_URL = "http://localhost:8686/";
	private static final TwHttpUtils instance = new TwHttpUtils();

	public static TwHttpUtils getInstance() {
		return instance;
	}

	public TwHttpRequestBuilder postBASE_URL() {
		return new PostFormBuilder().url(BASE_URL);
	}
}
