/*
 * Holds one answer about the newest version: whether an update is needed or required, its version,
 * title and text, and its download address. Each getter returns what its setter last stored, so
 * the strings are null and the flags false until set.
 */
package com.quaridex.data;

/**
 * 服务器上的最新版本信息
 */
public class AppInfo {
	private boolean needUpdate;
	private boolean mustUpdate;
	private String version;
	private String title;
	private String information;
	private String downloadURL;

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public boolean isMustUpdate() {
		return mustUpdate;
	}

	public void setMustUpdate(boolean mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
}
