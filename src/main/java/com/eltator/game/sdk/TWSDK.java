/*
 * Process-wide singleton that holds the Application set by callers and reads the current login
 * result from TwBaseInfo's static field.
 */
package com.eltator.game.sdk;

import android.app.Application;

import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TWSDK {
	private static final TWSDK instance = new TWSDK();
	public Application application;

	public static TWSDK getInstance() {
		return instance;
	}

	public Application getApplication() {
		return application;
	}

	public LoginReturn getUser() {
		return TwBaseInfo.gTwLoginReturn;
	}
}
