/*
 * Fluent builder that fills the request state inherited from TwHttpRequestBuilder (url, headers,
 * form params, dialog and error-toast flags, tag) and then hands itself to a new RequestCall in
 * build. The constructor calls initParams first, so params already holds the common fields before
 * callers add their own. A later put with the same key replaces a common value, which is how
 * overWriteTime and overWriteSign work.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;

import java.util.*;

public class PostFormBuilder extends TwHttpRequestBuilder {
	public PostFormBuilder() {
		initParams();
	}

	@Override
	public TwHttpRequestBuilder headers(Map<String, String> headers) {
		this.headers = headers;
		return this;
	}

	@Override
	public TwHttpRequestBuilder url(String url) {
		this.url = url;
		return this;
	}

	@Override
	public TwHttpRequestBuilder params(Map<String, String> params) {
		// Replaces the whole map, which drops the common params that initParams put in.
		this.params = params;
		return this;
	}

	@Override
	public TwHttpRequestBuilder addHeader(String key, String val) {
		// IdentityHashMap compares keys by reference, so equal strings built separately stay as
		// two entries. When RequestCall applies them with setRequestProperty, the later one wins.
		if (headers == null) headers = new IdentityHashMap<>();
		headers.put(key, val);
		return this;
	}

	@Override
	public TwHttpRequestBuilder addParams(String key, String val) {
		// Puts into whatever map params currently holds, including one passed in through params().
		params.put(key, val);
		return this;
	}

	@Override
	public TwHttpRequestBuilder addMapParams(Map<String, String> map) {
		params.putAll(map);
		return this;
	}

	@Override
	public TwHttpRequestBuilder addDo(String val) {
		return addParams("do", val);
	}

	@Override
	public TwHttpRequestBuilder isShowprogressDia(boolean isShow, Activity activity, String msg) {
		diaMsg = msg;
		return isShowprogressDia(isShow, activity);
	}

	@Override
	public TwHttpRequestBuilder isShowprogressDia(boolean isShow, Activity activity) {
		isShowprogressDia = isShow;
		mActivity = activity;
		return this;
	}

	@Override
	public TwHttpRequestBuilder isShowErrorMsg(boolean isShow, Activity activity) {
		isShowErrorMsg = isShow;
		mActivity = activity;
		return this;
	}

	@Override
	public TwHttpRequestBuilder overWriteTime(String time) {
		return addParams("time", time);
	}

	@Override
	public TwHttpRequestBuilder overWriteSign(String sign) {
		return addParams("sign", sign);
	}

	@Override
	public TwHttpRequestBuilder tag(Object val) {
		tag = val;
		return this;
	}

	@Override
	public RequestCall build() {
		return new RequestCall(this);
	}
}
