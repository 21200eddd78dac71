/*
 * Holds the single request ID returned after a template change, bound by Gson and flattened into
 * AbstractModel's map under the given prefix.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ModifyAppTemplateResponse extends AbstractModel {
    /**
     * 唯一请求 ID
     */
    @Expose
    @SerializedName("RequestId")
    private String RequestId;

    /**
     * 获取唯一请求 ID
     *
     * @return RequestId 唯一请求 ID
     */
    public String getRequestId() {
        return this.RequestId;
    }

    /**
     * 设置唯一请求 ID
     *
     * @param RequestId 唯一请求 ID
     */
    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // The key RequestId differs in case from the RequestID field used by the request models,
        // and it must match this class's Gson name.
        this.setParamSimple(map, prefix + "RequestId", this.RequestId);

    }

    @Override
    public String toString() {
        // Quotes the ID so that a missing value prints as 'null', in quotes, which keeps the log
        // line in one fixed shape.
        return "ModifyAppTemplateResponse{" +
                "RequestId='" + RequestId + '\'' +
                '}';
    }
}
