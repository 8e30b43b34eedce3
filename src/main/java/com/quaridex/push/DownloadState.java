/*
 * Receives whether the download saved, called on the download thread.
 */
package com.quaridex.push;

/**
 * 下载结束时的回调
 */
public interface DownloadState {
	public void onDownloadState(boolean isDownload);
}
