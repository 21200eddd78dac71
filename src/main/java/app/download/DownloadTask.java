/*
 * Describes one downloadable item: its identifier, status, total and downloaded bytes, file path,
 * checksum, error code, and an optional patch with a patching flag. DownloadManager resets
 * downloaded bytes and file paths through it.
 */
package app.download;

import tap.download.task.DownloadStatus;
import xmx.tapdownload.bean.Patch;

public interface DownloadTask {
	boolean isPatching();
	String getIdentifier();
	DownloadStatus getStatus();
	long getTotalBytes();
	long getDownloadedBytes();
	int getErrorCode();
	void setTotalBytes(long totalBytes);
	void setDownloadedBytes(long downloadedBytes);
	void setStatus(DownloadStatus status);
	String getFilePath();
	void setFilePath(String filePath);
	void setPatching(boolean patching);
	void setChecksum(byte[] checksum);
	byte[] getChecksum();
	Patch getPatch();
	void setPatch(Patch patch);
	void setErrorCode(int errorCode);
}
