/*
 * Fire-and-forget event reporting. Each call posts do=report to BASE_URL with the event name and
 * the JSON text as data, and its callback ignores both success and errors.
 */
package com.eltator.logreport;

import com.eltator.gamesdk.net.http.*;

import org.json.JSONObject;

public class LogReportUtils {
	private static final LogReportUtils defaultInstance = new LogReportUtils();

	public static LogReportUtils getDefault() {
		return defaultInstance;
	}

	public void onReport(String event, JSONObject json) {
		TwHttpUtils.getInstance().postBASE_URL()
				.addDo("report")
				.addParams("event", event)
				.addParams("data", json.toString())
				.build().execute(new Callback<Object>(Object.class) {
			@Override
			protected void onError(int code, String msg) {
			}

			@Override
			protected void onNext(Object o) {
			}
		});
	}
}
