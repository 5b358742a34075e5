/*
 * Gson target for the update-check reply. Fields are matched by their exact snake_case names, so
 * renaming a field stops that key from being parsed.
 */
package com.eltator.gamesdk.versionupdates.bean;

public class VersionUpdateBean {
	/**
	 * When a key is absent from the reply, is_qg reads 0 and the nested beans are null.
	 */
	private int is_qg;
	private QgConfigBean qg_config;
	private ConfigBean config;

	public int getIs_qg() {
		return is_qg;
	}

	public QgConfigBean getQg_config() {
		return qg_config;
	}

	public ConfigBean getConfig() {
		return config;
	}

	public static class QgConfigBean {
		private String updateType;
		private String updateTip;
		private String downloadPath;
		private String sdkVersionName;
		private String downloadType;

		public String getUpdateType() {
			return updateType;
		}

		/**
		 * The only setter, so callers can change updateType after parsing.
		 */
		public void setUpdateType(String updateType) {
			this.updateType = updateType;
		}

		public String getUpdateTip() {
			return updateTip;
		}

		public String getDownloadPath() {
			return downloadPath;
		}

		public String getSdkVersionName() {
			return sdkVersionName;
		}

		public String getDownloadType() {
			return downloadType;
		}
	}

	public static class ConfigBean {
		private int heartbeatInterval;//秒

		public int getHeartbeatInterval() {
			return heartbeatInterval;
		}
	}
}
