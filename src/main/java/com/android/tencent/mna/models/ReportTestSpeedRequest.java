/*
 * Builds a speed-test report: a header, a request id, an array of result records, the server and
 * template they belong to, the app name and a timestamp. Callers fill it through the setters, and
 * toMap flattens it, handing the header and the array to the SDK's helpers for nested values.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ReportTestSpeedRequest extends AbstractModel {

    @SerializedName("BaseHead")
    @Expose
    private BaseHead BaseHead;
    @SerializedName("RequestID")
    @Expose
    private String RequestID;
    /**
     * 上报的数据
     */
    @SerializedName("Data")
    @Expose
    private Data[] Data;
    /**
     * 测速服务器ID
     */
    @SerializedName("SpeedTestServerID")
    @Expose
    private int SpeedTestServerID;
    /**
     * 监测的app名称
     */
    @SerializedName("AppName")
    @Expose
    private String AppName;
    /**
     * 上报的模版ID
     */
    @SerializedName("TemplId")
    @Expose
    private String TemplId;
    /**
     * 上报的时间戳
     */
    @SerializedName("Timestamp")
    @Expose
    private long Timestamp;

    public String getAppName() {
        return AppName;
    }

    public Data[] getData() {
        return Data;
    }

    public String getTemplId() {
        return TemplId;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public void setBaseHead(BaseHead BaseHead) {
        this.BaseHead = BaseHead;
    }

    /**
     * Stores the caller's array itself, not a copy, so changes made to it afterwards show up in
     * the request.
     */
    public void setData(Data[] Data) {
        this.Data = Data;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    public void setSpeedTestServerID(int SpeedTestServerID) {
        this.SpeedTestServerID = SpeedTestServerID;
    }

    public void setTemplId(String TemplId) {
        this.TemplId = TemplId;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // The nested header's keys go under prefix plus "BaseHead." with the dot, so with an empty
        // prefix they start with "BaseHead.".
        setParamObj(map, prefix + "BaseHead.", this.BaseHead);
        setParamSimple(map, prefix + "RequestID", this.RequestID);
        setParamSimple(map, prefix + "SpeedTestServerID", this.SpeedTestServerID);
        setParamSimple(map, prefix + "AppName", this.AppName);
        setParamSimple(map, prefix + "TemplId", this.TemplId);
        setParamSimple(map, prefix + "Timestamp", this.Timestamp);
        // Data is written last, through the array helper with prefix plus "Data"; the keys of each
        // element are built by that helper, not here.
        setParamArrayObj(map, prefix + "Data", this.Data);
    }
}
