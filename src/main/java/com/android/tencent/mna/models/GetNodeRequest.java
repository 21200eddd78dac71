/*
 * Carries a node query as three fields, the nested BaseHead, a request ID and a timestamp, which
 * Gson reads and writes under the same field names. When AbstractModel flattens the request, toMap
 * writes each field under the caller's prefix, and toString gives a one-line form for logging. The
 * setters can be called in any order, because toMap only reads the fields at the moment it runs.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class GetNodeRequest extends AbstractModel {
    /**
     * 通用请求参数
     */
    @Expose
    @SerializedName("BaseHead")
    private BaseHead BaseHead;

    /**
     * 请求ID
     */
    @Expose
    @SerializedName("RequestID")
    private String RequestID;

    /**
     * 请求的时间戳
     */
    @Expose
    @SerializedName("Timestamp")
    private long Timestamp;

    /**
     * 获取通用请求参数
     *
     * @return BaseHead 通用请求参数
     */
    public BaseHead getBaseHead() {
        return this.BaseHead;
    }

    /**
     * 获取请求ID
     *
     * @return RequestID 请求ID
     */
    public String getRequestID() {
        return this.RequestID;
    }

    /**
     * 获取请求的时间戳
     *
     * @return Timestamp 请求的时间戳
     */
    public long getTimestamp() {
        return this.Timestamp;
    }

    /**
     * 设置通用请求参数
     *
     * @param BaseHead 通用请求参数
     */
    public void setBaseHead(BaseHead BaseHead) {
        this.BaseHead = BaseHead;
    }

    /**
     * 设置请求ID
     *
     * @param RequestID 请求ID
     */
    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    /**
     * 设置请求的时间戳
     *
     * @param Timestamp 请求的时间戳
     */
    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // The trailing dot namespaces the nested object's own keys, so a BaseHead field named X
        // ends up as BaseHead.X in the map.
        this.setParamObj(map, prefix + "BaseHead.", this.BaseHead);
        this.setParamSimple(map, prefix + "RequestID", this.RequestID);
        // Timestamp is a primitive long, so a value is always present, and it reads 0 when
        // setTimestamp was never called.
        this.setParamSimple(map, prefix + "Timestamp", this.Timestamp);

    }

    @Override
    public String toString() {
        // BaseHead is printed through its own toString, or as null when it was never set.
        return "GetNodeRequest{" +
                "BaseHead=" + BaseHead +
                ", RequestID='" + RequestID + '\'' +
                ", Timestamp=" + Timestamp +
                '}';
    }
}
