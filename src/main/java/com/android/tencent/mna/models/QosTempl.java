/*
 * Holds one monitoring template: an app name, a set of int thresholds for signal and link metrics,
 * and settings for how and how often to measure. Gson fills it from the keys in each
 * @SerializedName, and toMap writes the same twelve values back out as flat parameters, so both
 * forms share one key set. The class only stores values; nothing in it compares a measurement with
 * a threshold.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class QosTempl extends AbstractModel {

    /**
     * 主键
     */
    @SerializedName("ID")
    @Expose
    private int ID;
    /**
     * 监测的app名称
     */
    @SerializedName("AppName")
    @Expose
    private String AppName;
    // 以下参数用来判断网络质量不同维度的指标
    @SerializedName("RSRPThreshold")
    @Expose
    private int RSRPThreshold;
    /**
     * The key is spelled SINAThreshold both in this annotation and in toMap, so a rename has to
     * change both places together.
     */
    @SerializedName("SINAThreshold")
    @Expose
    private int SINAThreshold;
    @SerializedName("UpRateThreshold")
    @Expose
    private int UpRateThreshold;
    @SerializedName("DownRateThreshold")
    @Expose
    private int DownRateThreshold;
    /**
     * Every threshold is a plain int with no unit or range check here, and one that the template
     * omits reads as 0.
     */
    @SerializedName("LatencyThreshold")
    @Expose
    private int LatencyThreshold;
    @SerializedName("JitterThreshold")
    @Expose
    private int JitterThreshold;
    @SerializedName("LossThreshold")
    @Expose
    private int LossThreshold;


    /**
     * 监测类型
     */
    @SerializedName("MeasureType")
    @Expose
    private int MeasureType;
    /**
     * 监测时间间隔
     */
    @SerializedName("MeasureDuration")
    @Expose
    private int MeasureDuration;
    /**
     * 是否启动测速
     */
    @SerializedName("SpeedTest")
    @Expose
    private int SpeedTest = -1;

    public String getAppName() {
        return AppName;
    }

    public int getDownRateThreshold() {
        return DownRateThreshold;
    }

    public int getID() {
        return ID;
    }

    public int getJitterThreshold() {
        return JitterThreshold;
    }

    public int getLatencyThreshold() {
        return LatencyThreshold;
    }

    public int getLossThreshold() {
        return LossThreshold;
    }

    public int getMeasureDuration() {
        return MeasureDuration;
    }

    public int getMeasureType() {
        return MeasureType;
    }

    public int getRSRPThreshold() {
        return RSRPThreshold;
    }

    public int getSINAThreshold() {
        return SINAThreshold;
    }

    /**
     * Gson builds this class through its implicit no-arg constructor, so the -1 initialiser runs
     * first and stays when the JSON has no SpeedTest key; an absent threshold reads 0 instead, so
     * -1 is how an absent SpeedTest shows.
     */
    public int getSpeedTest() {
        return SpeedTest;
    }

    public int getUpRateThreshold() {
        return UpRateThreshold;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public void setDownRateThreshold(int DownRateThreshold) {
        this.DownRateThreshold = DownRateThreshold;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setJitterThreshold(int JitterThreshold) {
        this.JitterThreshold = JitterThreshold;
    }

    public void setLatencyThreshold(int LatencyThreshold) {
        this.LatencyThreshold = LatencyThreshold;
    }

    public void setLossThreshold(int LossThreshold) {
        this.LossThreshold = LossThreshold;
    }

    public void setMeasureDuration(int MeasureDuration) {
        this.MeasureDuration = MeasureDuration;
    }

    public void setMeasureType(int MeasureType) {
        this.MeasureType = MeasureType;
    }

    public void setRSRPThreshold(int RSRPThreshold) {
        this.RSRPThreshold = RSRPThreshold;
    }

    public void setSINAThreshold(int SINAThreshold) {
        this.SINAThreshold = SINAThreshold;
    }

    public void setSpeedTest(int SpeedTest) {
        this.SpeedTest = SpeedTest;
    }

    public void setUpRateThreshold(int UpRateThreshold) {
        this.UpRateThreshold = UpRateThreshold;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Emits all twelve fields under prefix plus key, e.g. the prefix "QosTempl.1." gives
        // "QosTempl.1.LossThreshold"; SpeedTest goes out as -1 if it was never set or received.
        setParamSimple(map, prefix + "ID", this.ID);
        setParamSimple(map, prefix + "AppName", this.AppName);
        setParamSimple(map, prefix + "RSRPThreshold", this.RSRPThreshold);
        setParamSimple(map, prefix + "SINAThreshold", this.SINAThreshold);
        setParamSimple(map, prefix + "UpRateThreshold", this.UpRateThreshold);
        setParamSimple(map, prefix + "DownRateThreshold", this.DownRateThreshold);
        setParamSimple(map, prefix + "LatencyThreshold", this.LatencyThreshold);
        setParamSimple(map, prefix + "JitterThreshold", this.JitterThreshold);
        setParamSimple(map, prefix + "LossThreshold", this.LossThreshold);
        setParamSimple(map, prefix + "MeasureType", this.MeasureType);
        setParamSimple(map, prefix + "MeasureDuration", this.MeasureDuration);
        setParamSimple(map, prefix + "SpeedTest", this.SpeedTest);
    }
}
