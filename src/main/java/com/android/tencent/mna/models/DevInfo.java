package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * 设备基本信息
 *
 */
public class DevInfo extends AbstractModel {
    /**
     * 设备品牌
     */
    @Expose
    @SerializedName("Brand")
    private String Brand;

    /**
     * 客户端的程序包名
     */
    @Expose
    @SerializedName("ClientApkName")
    private String ClientApkName;

    /**
     * Cpu占用
     */
    @Expose
    @SerializedName("CpuOccu")
    private float CpuOccu;

    /**
     * 设备标识
     */
    @Expose
    @SerializedName("DeviceId")
    private String DeviceId;

    /**
     * 设备MISDN
     */
    @Expose
    @SerializedName("MISDN")
    private String MISDN;

    /**
     * 设备MacAddr
     */
    @Expose
    @SerializedName("MacAddr")
    private String MacAddr;

    /**
     * 运行内存占用
     */
    @Expose
    @SerializedName("MemOccu")
    private float MemOccu;

    /**
     * 系统类型
     */
    @Expose
    @SerializedName("OS")
    private int OS;

    /**
     * SDK版本号
     */
    @Expose
    @SerializedName("SDKVersion")
    private String SDKVersion;

    /**
     * 获取设备品牌
     *
     * @return Brand 设备品牌
     */
    public String getBrand() {
        return this.Brand;
    }

    /**
     * 获取客户端的程序包名
     *
     * @return ClientApkName 客户端的程序包名
     */
    public String getClientApkName() {
        return this.ClientApkName;
    }

    /**
     * 获取Cpu占用
     *
     * @return CpuOccu Cpu占用
     */
    public float getCpuOccu() {
        return this.CpuOccu;
    }

    /**
     * 获取设备标识
     *
     * @return DeviceId 设备标识
     */
    public String getDeviceId() {
        return this.DeviceId;
    }

    /**
     * 获取设备MISDN
     *
     * @return MISDN 设备MISDN
     */
    public String getMISDN() {
        return this.MISDN;
    }

    /**
     * 获取设备MacAddr
     *
     * @return MacAddr 设备MacAddr
     */
    public String getMacAddr() {
        return this.MacAddr;
    }

    /**
     * 获取运行内存占用
     *
     * @return MemOccu 运行内存占用
     */
    public float getMemOccu() {
        return this.MemOccu;
    }

    /**
     * 获取系统类型
     *
     * @return OS 系统类型
     */
    public int getOS() {
        return this.OS;
    }

    /**
     * 获取SDK版本号
     *
     * @return SDKVersion SDK版本号
     */
    public String getSDKVersion() {
        return this.SDKVersion;
    }

    /**
     * 设置设备品牌
     *
     * @param Brand 设备品牌
     */
    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    /**
     * 设置客户端的程序包名
     *
     * @param ClientApkName 客户端的程序包名
     */
    public void setClientApkName(String ClientApkName) {
        this.ClientApkName = ClientApkName;
    }

    /**
     * 设置Cpu占用
     *
     * @param CpuOccu Cpu占用
     */
    public void setCpuOccu(float CpuOccu) {
        // No range check is applied, so any float is stored as given, including a negative value
        // or NaN.
        this.CpuOccu = CpuOccu;
    }

    /**
     * 设置设备标识
     *
     * @param DeviceId 设备标识
     */
    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    /**
     * 设置设备MISDN
     *
     * @param MISDN 设备MISDN
     */
    public void setMISDN(String MISDN) {
        this.MISDN = MISDN;
    }

    /**
     * 设置设备MacAddr
     *
     * @param MacAddr 设备MacAddr
     */
    public void setMacAddr(String MacAddr) {
        this.MacAddr = MacAddr;
    }

    /**
     * 设置运行内存占用
     *
     * @param MemOccu 运行内存占用
     */
    public void setMemOccu(float MemOccu) {
        // Like CpuOccu, this is stored unchecked. An unset value stays 0.0, which looks the same
        // as a measured zero.
        this.MemOccu = MemOccu;
    }

    /**
     * 设置系统类型
     *
     * @param OS 系统类型
     */
    public void setOS(int OS) {
        // OS is a primitive int, so it is never null and reads as 0 until it is set.
        this.OS = OS;
    }

    /**
     * 设置SDK版本号
     *
     * @param SDKVersion SDK版本号
     */
    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    /**
     * Flattens every field under the caller's prefix, using the same names as the SerializedName
     * keys. A renamed JSON key must be renamed here as well.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // The order of these calls has no effect on the result, because the target is a HashMap.
        this.setParamSimple(map, prefix + "DeviceId", this.DeviceId);
        this.setParamSimple(map, prefix + "OS", this.OS);
        this.setParamSimple(map, prefix + "MISDN", this.MISDN);
        this.setParamSimple(map, prefix + "Brand", this.Brand);
        this.setParamSimple(map, prefix + "MacAddr", this.MacAddr);
        this.setParamSimple(map, prefix + "SDKVersion", this.SDKVersion);
        this.setParamSimple(map, prefix + "ClientApkName", this.ClientApkName);
        // CpuOccu and MemOccu are primitive floats, so they always reach the map as numbers, 0.0
        // when never set.
        this.setParamSimple(map, prefix + "CpuOccu", this.CpuOccu);
        this.setParamSimple(map, prefix + "MemOccu", this.MemOccu);

    }
}
