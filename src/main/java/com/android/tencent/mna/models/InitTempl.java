/*
 * Wraps a single integer refresh interval for the initial template, bound by Gson and flattened
 * into AbstractModel's map under the given prefix.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * 初始化templ模板
 *
 */
public class InitTempl extends AbstractModel {
    /**
     * 探测上报频率
     */
    @Expose
    @SerializedName("RefreshInterval")
    private int RefreshInterval;

    /**
     * 获取探测上报频率
     *
     * @return RefreshInterval 探测上报频率
     */
    public int getRefreshInterval() {
        return this.RefreshInterval;
    }

    /**
     * 设置探测上报频率
     *
     * @param RefreshInterval 探测上报频率
     */
    public void setRefreshInterval(int RefreshInterval) {
        this.RefreshInterval = RefreshInterval;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Being a primitive int, the interval is always written, 0 when setRefreshInterval was
        // never called.
        this.setParamSimple(map, prefix + "RefreshInterval", this.RefreshInterval);

    }
}
