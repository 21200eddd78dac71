package app.download;

import tap.download.task.DownloadStatus;
import xmx.tapdownload.bean.Patch;

/**
 * Per-file download state. DownloadManager resets bytes and path through it when a task is
 * removed.
 */
public interface DownloadTask {
	boolean isFinished();
	String getIdentifier();
	DownloadStatus getStatus();
	long getTotalBytes();
	long getDownloadedBytes();
	int getPriority();
	void setTotalBytes(long totalBytes);
	void setDownloadedBytes(long downloadedBytes);
	void setStatus(DownloadStatus status);
	String getFilePath();
	void setFilePath(String filePath);
	void setPaused(boolean paused);
	void setData(byte[] data);
	byte[] getResponseBody();
	Patch getPatch();
	void setPatch(Patch patch);
	void setRetryCount(int retryCount);
}
