/*
 * Groups one InitTempl with an array of QosTempl entries. Gson fills both from their keys, toMap
 * hands each to the SDK's nested-object and array helpers, and toString prints them.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.Arrays;
import java.util.HashMap;

public class Templs extends AbstractModel {

    @SerializedName("InitTempl")
    @Expose
    private com.android.tencent.mna.models.InitTempl InitTempl;
    /**
     * 所有QosTempl的列表
     */
    @SerializedName("QosTempl")
    @Expose
    private com.android.tencent.mna.models.QosTempl[] QosTempl;
    public com.android.tencent.mna.models.InitTempl getInitTempl() {
        return InitTempl;
    }

    public com.android.tencent.mna.models.QosTempl[] getQosTempl() {
        return QosTempl;
    }

    public void setInitTempl(com.android.tencent.mna.models.InitTempl InitTempl) {
        this.InitTempl = InitTempl;
    }

    public void setQosTempl(com.android.tencent.mna.models.QosTempl[] QosTempl) {
        this.QosTempl = QosTempl;
    }
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        setParamObj(map, prefix + "InitTempl", this.InitTempl);
        setParamArrayObj(map, prefix + "QosTempl", this.QosTempl);
    }

    @Override
    public String toString() {
        // Arrays.toString prints each QosTempl through its own toString, and prints null for a
        // null array; concatenating the array directly would give only its type and hash.
        return "Templs{" +
                "InitTempl=" + InitTempl +
                ", QosTempl=" + Arrays.toString(QosTempl) +
                '}';
    }
}
