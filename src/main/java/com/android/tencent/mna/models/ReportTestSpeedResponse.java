/*
 * Carries the result code returned for a speed-test report; Gson fills ResultCode from its JSON
 * key, and toMap writes it back under prefix plus ResultCode.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ReportTestSpeedResponse extends AbstractModel {


    /**
     * 结果码
     */
    @SerializedName("ResultCode")
    @Expose
    private int ResultCode;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        setParamSimple(map, prefix + "ResultCode", this.ResultCode);
    }
}
