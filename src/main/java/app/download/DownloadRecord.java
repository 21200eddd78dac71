/*
 * Collects diagnostic details of one download attempt: URLs, byte range, server size, tried save
 * paths, failure code, headers, error text, save path and free space. The annotated fields carry
 * the JSON keys used when toString serializes the record through JsonMapper.
 */
package app.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.HttpURLConnection;

import xmx.tapdownload.utils.JsonMapper;

public class DownloadRecord {

    @SerializedName("Downloadurl")
    @Expose
    public String downloadUrl;

    @SerializedName("Title")
    @Expose
    public String title;

    @SerializedName("FetchUrl")
    @Expose
    public String fetchUrl;

    @SerializedName("Host")
    @Expose
    public String host;

    @SerializedName("PositionStart")
    @Expose
    public long positionStart;

    @SerializedName("PositionEnd")
    @Expose
    public long positionEnd;

    @SerializedName("ServerSize")
    @Expose
    public long serverSize;

    @SerializedName("TryPaths")
    @Expose
    public String tryPaths;

    @SerializedName("FailCode")
    @Expose
    public String failCode;

    @SerializedName("HeaderRes")
    @Expose
    public String headerResponse;

    @SerializedName("ErrorMsg")
    @Expose
    public String errorMessage;

    @SerializedName("SavePath")
    @Expose
    public String savePath;

    @SerializedName("Space")
    @Expose
    public long space;

    public long startTime;

    public long endTime;

    public void appendTryPath(String path) {
        if (tryPaths == null) {
            tryPaths = "";
        }
        // Starts from an empty string on first use, so appending a then b yields >>a>>b.
        tryPaths += ">>" + path;
    }

    public void logResponseHeaders(HttpURLConnection conn) {
        try {
            if (conn != null) {
                // Stores the whole response header map as its toString text; a null connection
                // leaves the field unchanged.
                headerResponse = conn.getHeaderFields().toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return JsonMapper.getInstance().toJson(this);
    }

    public void logRequestHeaders(HttpURLConnection conn) {
        try {
            if (conn != null) {
                // Any Throwable here, such as IllegalStateException from reading request
                // properties after connecting, is caught and printed.
                conn.getRequestProperties().toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
