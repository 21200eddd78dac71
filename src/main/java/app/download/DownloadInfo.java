/*
 * Collects diagnostic details of one download attempt: URLs, byte range, server size, speed, free
 * space, the paths tried, the failure code and message, and the HTTP request and response headers.
 * toString turns the object into JSON through the shared Gson instance, using the serialized names
 * below. resumeOffset, lastUpdateTime and lastState carry no @Expose or serialized name, so
 * whether they appear depends on how that Gson instance is configured.
 */
package app.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.HttpURLConnection;

import com.taptap.common.net.GsonProvider;

public class DownloadInfo {
	@Expose
	@SerializedName("Downloadurl")
	public String downloadUrl;
	@Expose
	@SerializedName("Title")
	public String title;
	@Expose
	@SerializedName("FetchUrl")
	public String fetchUrl;
	@Expose
	@SerializedName("Host")
	public String host;
	@Expose
	@SerializedName("PositionStart")
	public long positionStart;
	@Expose
	@SerializedName("PositionEnd")
	public long positionEnd;
	@Expose
	@SerializedName("ServerSize")
	public long serverSize;
	@Expose
	@SerializedName("TryPaths")
	public String tryPaths;
	@Expose
	@SerializedName("FailCode")
	public String failCode;
	@Expose
	@SerializedName("HeaderReq")
	public String headerRequest;
	@Expose
	@SerializedName("HeaderRes")
	public String headerResponse;
	@Expose
	@SerializedName("ErrorMsg")
	public String errorMessage;
	@Expose
	@SerializedName("SavePath")
	public String savePath;
	@Expose
	@SerializedName("Speed")
	public float speed;
	@Expose
	@SerializedName("Space")
	public long space;
	public long resumeOffset;
	public long lastUpdateTime;
	// The group status a failed run ended in, kept for the failure log.
	public tap.download.task.DownloadStatus lastState;

	/**
	 * Starts from an empty string and prefixes every path with ">>", so adding a and then b gives
	 * ">>a>>b".
	 */
	public void addTryPath(String path) {
		if (tryPaths == null) {
			tryPaths = "";
		}
		tryPaths = tryPaths + ">>" + path;
	}

	/**
	 * Stores the string form of the request property map; any Throwable is printed and leaves
	 * headerRequest unchanged.
	 */
	public void captureRequestHeaders(HttpURLConnection urlConnection) {
		if (urlConnection != null) {
			try {
				headerRequest = urlConnection.getRequestProperties().toString();
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Stores the string form of the response header map in the same way; any Throwable is printed
	 * and leaves headerResponse unchanged.
	 */
	public void captureResponseHeaders(HttpURLConnection urlConnection) {
		if (urlConnection != null) {
			try {
				headerResponse = urlConnection.getHeaderFields().toString();
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
	}

	public String toString() {
		return GsonProvider.INSTANCE.getGson().toJson(this);
	}
}
