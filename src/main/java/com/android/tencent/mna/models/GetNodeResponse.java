/*
 * Holds the reply to a node query: an array of Node entries, a numeric result code and a debug
 * string, all bound by Gson. toMap flattens the three into AbstractModel's parameter map, and
 * toString prints the array element by element through Arrays.toString.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.Arrays;
import java.util.HashMap;

public class GetNodeResponse extends AbstractModel {
    /**
     * 节点
     */
    @Expose
    @SerializedName("Nodes")
    private Node[] Nodes;

    /**
     * 请求结果
     */
    @Expose
    @SerializedName("ResultCode")
    private int ResultCode;

    /**
     * Only a setter exists for this field, so code can read it back through toString or toMap and
     * no other way.
     */
    @Expose
    @SerializedName("DebugInfo")
    private String DebugInfo;

    /**
     * 获取节点
     *
     * @return Nodes 节点
     */
    public Node[] getNodes() {
        return this.Nodes;
    }

    /**
     * 获取请求结果
     *
     * @return ResultCode 请求结果
     */
    public int getResultCode() {
        return this.ResultCode;
    }

    public void setDebugInfo(String debugInfo) {
        DebugInfo = debugInfo;
    }

    /**
     * 设置节点
     *
     * @param Nodes 节点
     */
    public void setNodes(Node[] Nodes) {
        this.Nodes = Nodes;
    }

    /**
     * 设置请求结果
     *
     * @param ResultCode 请求结果
     */
    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Each Node in the array is flattened with its position in the array as part of its key.
        this.setParamArrayObj(map, prefix + "Nodes", this.Nodes);
        this.setParamSimple(map, prefix + "ResultCode", this.ResultCode);
        this.setParamSimple(map, prefix + "DebugInfo", this.DebugInfo);

    }

    @Override
    public String toString() {
        // Arrays.toString prints each element rather than the array's identity, and prints null
        // when Nodes was never set.
        return "GetNodeResponse{" +
                "Nodes=" + Arrays.toString(Nodes) +
                ", ResultCode=" + ResultCode +
                ", DebugInfo='" + DebugInfo + '\'' +
                '}';
    }
}
