/*
 * Requests a template configuration by template ID, together with the same BaseHead, request ID
 * and timestamp fields that the node query carries. Gson binds each field by its annotated name.
 * toMap walks the fields in a fixed order and writes them into the map that AbstractModel passes
 * in, under the caller's prefix. The class holds no state beyond these four fields, so callers
 * only need to set them before the request is serialised.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * GetTempletConf请求参数结构体
 *
 */
public class GetTempletConfRequest extends AbstractModel {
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
     * 模板ID
     */
    @Expose
    @SerializedName("TemplId")
    private String TemplId;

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
     * 获取模板ID
     *
     * @return TemplId 模板ID
     */
    public String getTemplId() {
        return this.TemplId;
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
     * 设置模板ID
     *
     * @param TemplId 模板ID
     */
    public void setTemplId(String TemplId) {
        this.TemplId = TemplId;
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
        // Nested BaseHead fields come out under BaseHead., so they cannot collide with the flat
        // keys written after this call.
        this.setParamObj(map, prefix + "BaseHead.", this.BaseHead);
        this.setParamSimple(map, prefix + "RequestID", this.RequestID);
        // Because Timestamp is a long, it always yields an entry, 0 if unset, whereas the String
        // fields depend on whether the caller set them.
        this.setParamSimple(map, prefix + "Timestamp", this.Timestamp);
        // The key is TemplId, not TemplateId, and it has to match the Gson name declared on the
        // field.
        this.setParamSimple(map, prefix + "TemplId", this.TemplId);

    }
}
