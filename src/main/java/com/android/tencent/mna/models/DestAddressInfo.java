/*
 * Holds the list of destination IP strings for a Gson-serialised request model and flattens it
 * into the shared parameter map that AbstractModel builds, keyed under DestIp.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DestAddressInfo extends AbstractModel {
    /**
     * 目标IP地址.
     */
    @Expose
    @SerializedName("DestIp")
    private String[] DestIp;

    /**
     * Get 目标IP地址.
     * @return DestIp 目标IP地址.
     */
    public String[] getDestIp() {
        return this.DestIp;
    }

    /**
     * Set 目标IP地址.
     * @param DestIp 目标IP地址.
     */
    public void setDestIp(String[] DestIp) {
        this.DestIp = DestIp;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // The trailing dot makes each element its own key under its index, such as DestIp.0 and
        // DestIp.1 for a two-entry array.
        this.setParamArraySimple(map, prefix + "DestIp.", this.DestIp);

    }
}
