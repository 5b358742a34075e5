/*
 * Gson-filled login result. Fields missing from the JSON keep their defaults, so userID reads 0
 * and the strings read null.
 */
package com.eltator.gamesdk.net.model;

public class LoginReturn {
	private String sessionid;
	private int userID;
	private String username;
	private String token;

	public String getSessionid() {
		return sessionid;
	}

	public int getUserID() {
		return userID;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}
}
