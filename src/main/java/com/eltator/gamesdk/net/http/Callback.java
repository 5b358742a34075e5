/*
 * Typed result sink; clazz tells RequestCall which class Gson should parse a 2xx response body
 * into.
 */
package com.eltator.gamesdk.net.http;

public abstract class Callback<T> {
	final Class<T> clazz;

	public Callback(Class<T> clazz) {
		this.clazz = clazz;
	}

	protected abstract void onError(int code, String msg);

	protected abstract void onNext(T t);
}
