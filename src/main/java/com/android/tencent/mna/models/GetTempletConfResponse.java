/*
 * Carries the result of a template-configuration fetch: a numeric result code, a debug string and
 * a nested Templs configuration object. Gson fills the three fields from the reply. toMap flattens
 * them under the caller's prefix, and toString renders them on one line with the nested object
 * printed through its own toString.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class GetTempletConfResponse extends AbstractModel {
    /**
     * 请求结果
     */
    @Expose
    @SerializedName("ResultCode")
    private int ResultCode;

    /**
     * debug 信息
     */
    @Expose
    @SerializedName("DebugInfo")
    private String DebugInfo;

    /**
     * 模板配置
     */
    @Expose
    @SerializedName("Templs")
    private Templs Templs;

    /**
     * 获取debug 信息
     *
     * @return DebugInfo debug 信息
     */
    public String getDebugInfo() {
        return this.DebugInfo;
    }

    /**
     * 获取请求结果
     *
     * @return ResultCode 请求结果
     */
    public int getResultCode() {
        return this.ResultCode;
    }

    /**
     * 获取模板配置
     *
     * @return Templs 模板配置
     */
    public Templs getTempls() {
        return this.Templs;
    }

    /**
     * 设置debug 信息
     *
     * @param DebugInfo debug 信息
     */
    public void setDebugInfo(String DebugInfo) {
        this.DebugInfo = DebugInfo;
    }

    /**
     * 设置请求结果
     *
     * @param ResultCode 请求结果
     */
    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * 设置模板配置
     *
     * @param Templs 模板配置
     */
    public void setTempls(Templs Templs) {
        this.Templs = Templs;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // The nested Templs object is flattened by its own toMap under the prefix given here.
        this.setParamObj(map, prefix + "Templs", this.Templs);
        this.setParamSimple(map, prefix + "DebugInfo", this.DebugInfo);
        this.setParamSimple(map, prefix + "ResultCode", this.ResultCode);

    }

    @Override
    public String toString() {
        // When the nested configuration is missing, it prints as Templs=null, so a log line can
        // tell an empty reply apart from a failed parse.
        return "GetTempletConfResponse{" +
                "ResultCode=" + ResultCode +
                ", DebugInfo='" + DebugInfo + '\'' +
                ", Templs=" + Templs +
                '}';
    }
}
