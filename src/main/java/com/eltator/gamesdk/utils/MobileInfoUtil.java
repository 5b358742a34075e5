/*
 * Collects device hardware facts as strings. Memory, CPU and storage values come from /proc and
 * /sys text files, ActivityManager and StatFs on the data directory, and the screen size comes
 * from display metrics.
 */
package com.eltator.gamesdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.*;
import android.util.DisplayMetrics;

import java.io.*;

public class MobileInfoUtil {
	public static String getRamTotalMemory() {
		return readValue("/proc/meminfo", "MemTotal");
	}

	public static String getRamAvailableMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.availMem + "";
	}

	public static String getCpuHardWare() {
		String hardware = readValue("/proc/cpuinfo", "Hardware");
		// Falls back to Build.HARDWARE when /proc/cpuinfo has no Hardware line or cannot be read.
		return hardware.isEmpty() ? Build.HARDWARE : hardware;
	}

	public static String getCpuMaxFrep() {
		// The empty key matches the first line. That line has no colon, so indexOf gives -1 and
		// the whole trimmed line is returned.
		return readValue("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "");
	}

	public static int getCpuCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	public static String getRomTotalMemory() {
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() + "";
	}

	public static String getRomAvailableMemory() {
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() + "";
	}

	public static String getScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	private static String readValue(String path, String key) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			for (String line; (line = reader.readLine()) != null; ) {
				// Returns the text after the first colon of the first line that starts with key.
				// For example, "MemTotal:  3891208 kB" gives "3891208 kB". A read error or no
				// match gives "".
				if (line.startsWith(key)) return line.substring(line.indexOf(':') + 1).trim();
			}
		} catch (IOException ignored) {
		}
		return "";
	}
}
