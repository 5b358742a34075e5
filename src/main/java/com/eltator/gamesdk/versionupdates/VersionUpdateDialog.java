/*
 * Shows an update prompt built from its argument Bundle. On the positive button it installs an APK
 * that is already downloaded, opens downloadPath in a viewer when downloadType is "2", or
 * otherwise starts TwDownLoadService to fetch the file. UpdateType "3" makes the dialog
 * non-cancelable and leaves out the dismiss button.
 */
package com.eltator.gamesdk.versionupdates;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.eltator.gamesdk.versionupdates.service.TwDownLoadService;

import java.io.File;

public class VersionUpdateDialog extends DialogFragment {
	public static final String DOWNLOADTYPE = "downloadType";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Every value comes from the arguments, so the fragment must be given a Bundle through
		// setArguments before it is shown.
		final Bundle bundle = getArguments();
		boolean isForce = "3".equals(bundle.getString("UpdateType"));
		setCancelable(!isForce);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle("发现新版本 " + bundle.getString("versionName"))
				.setMessage(bundle.getString("UpdateTip"))
				.setPositiveButton("立即更新", (dialog, which) -> update(bundle));
		if (!isForce) {
			builder.setNegativeButton("稍后再说", null);
		}
		return builder.create();
	}

	private void update(Bundle bundle) {
		Activity activity = getActivity();
		String downloadPath = bundle.getString("downloadPath");
		// The file is named after the last path segment of downloadPath, so a download that
		// finished earlier is installed instead of being fetched again.
		File apkFile = TwDownLoadService.getApkFile(downloadPath);
		if (apkFile.exists()) {
			TwDownLoadService.install(activity, apkFile);
		} else if ("2".equals(bundle.getString(DOWNLOADTYPE))) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadPath)));
		} else {
			// The service receives the URL as downloadTaskId and the update type as
			// downloadTaskType. Type "1" makes it skip installing.
			Intent intent = new Intent(activity, TwDownLoadService.class);
			intent.putExtra("downloadTaskId", downloadPath);
			intent.putExtra("downloadTaskType", bundle.getString("UpdateType"));
			activity.startService(intent);
		}
	}
}
