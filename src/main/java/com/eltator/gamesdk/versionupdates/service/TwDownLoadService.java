/*
 * Started service that downloads the downloadTaskId URL into the public TwDownload directory,
 * under the URL's last path segment. Unless downloadTaskType is "1", it then fires the
 * package-installer intent. Each start stops only its own startId. START_NOT_STICKY means a killed
 * service is not restarted.
 */
package com.eltator.gamesdk.versionupdates.service;

import android.app.Service;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.text.TextUtils;

import java.io.*;
import java.net.URL;

public class TwDownLoadService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String downloadPath = intent.getStringExtra("downloadTaskId");
		File apkFile = TextUtils.isEmpty(downloadPath) ? null : getApkFile(downloadPath);
		// With an empty path, or with the file already present, there is nothing to download, so
		// this start stops at once.
		if (apkFile == null || apkFile.exists()) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread(() -> {
			apkFile.getParentFile().mkdirs();
			try (InputStream in = new URL(downloadPath).openStream(); OutputStream out = new FileOutputStream(apkFile)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy deletes the partial file, so exists() below is false and no
				// install is tried.
				apkFile.delete();
			}
			if (apkFile.exists() && !"1".equals(intent.getStringExtra("downloadTaskType"))) {
				install(this, apkFile);
			}
			stopSelf(startId);
		}).start();
		return START_NOT_STICKY;
	}

	public static File getApkFile(String downloadPath) {
		return new File(Environment.getExternalStoragePublicDirectory("/TwDownload/"), downloadPath.substring(downloadPath.lastIndexOf("/") + 1));
	}

	public static void install(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
