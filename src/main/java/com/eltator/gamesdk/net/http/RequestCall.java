/*
 * Runs one form POST. execute may show a progress dialog on the calling thread, then sends the
 * request on a new thread. answer posts the outcome to the main looper, dismissing the dialog
 * before it calls the callback. A 2xx body is parsed by Gson into callback.clazz and passed to
 * onNext. Any other status, or any exception (as code -1), goes through onError, which may show a
 * toast first.
 */
package com.eltator.gamesdk.net.http;

import android.app.ProgressDialog;
import android.os.*;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.*;
import java.util.*;

public class RequestCall {
	private final TwHttpRequestBuilder builder;
	private ProgressDialog progressDialog;

	RequestCall(TwHttpRequestBuilder builder) {
		this.builder = builder;
	}

	public <T> void execute(Callback<T> callback) {
		if (builder.isShowprogressDia && builder.mActivity != null) {
			progressDialog = ProgressDialog.show(builder.mActivity, null, builder.diaMsg);
		}
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
				// Enabling output and writing a body makes HttpURLConnection send a POST.
				connection.setDoOutput(true);
				if (builder.headers != null) {
					for (Map.Entry<String, String> header : builder.headers.entrySet()) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
				}
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> param : builder.params.entrySet()) {
					// Values are URL-encoded, with null becoming empty, but keys are not. The
					// trailing '&' is kept, e.g. a=1&b=x%26y&.
					form.append(param.getKey()).append('=').append(URLEncoder.encode(Objects.toString(param.getValue(), ""), "UTF-8")).append('&');
				}
				connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
				int code = connection.getResponseCode();
				// A non-2xx status reads the error stream, which may be null. For example, a 404
				// ends as onError(404, body).
				InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
				// The \A delimiter makes next() return the whole stream as one token. An empty
				// body makes next() throw, which lands in the catch with code -1.
				String text = in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				if (code / 100 == 2) {
					T data = new Gson().fromJson(text, callback.clazz);
					answer(() -> callback.onNext(data));
				} else {
					answer(() -> onError(callback, code, text));
				}
			} catch (Exception e) {
				answer(() -> onError(callback, -1, e.getMessage()));
			}
		}).start();
	}

	private void answer(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (progressDialog != null) progressDialog.dismiss();
			runnable.run();
		});
	}

	private void onError(Callback<?> callback, int code, String msg) {
		if (builder.isShowErrorMsg && builder.mActivity != null) {
			Toast.makeText(builder.mActivity, msg, Toast.LENGTH_SHORT).show();
		}
		callback.onError(code, msg);
	}
}
