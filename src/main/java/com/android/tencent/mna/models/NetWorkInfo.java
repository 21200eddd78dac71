package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * 网络信息。
 */
public class NetWorkInfo extends AbstractModel {
    /**
     * 带宽信息
     */
    @Expose
    @SerializedName("NetworkSpeed")
    private float NetworkSpeed;

    /**
     * 网络类型
     */
    @Expose
    @SerializedName("NetwrokType")
    private int NetwrokType;

    /**
     * 当前丢包率
     */
    @Expose
    @SerializedName("PackageLossRate")
    private float PackageLossRate;

    /**
     * public ipv4
     */
    @Expose
    @SerializedName("PublicIpv4")
    private String PublicIpv4;

    /**
     * 往返延时 当前RTT
     */
    @Expose
    @SerializedName("RTT")
    private float RTT;

    /**
     * 本机ipv4
     */
    @Expose
    @SerializedName("SrcIpv4")
    private String SrcIpv4;

    /**
     * 本机ipv6
     */
    @Expose
    @SerializedName("SrcIpv6")
    private String SrcIpv6;

    /**
     * 运营商标识
     */
    @Expose
    @SerializedName("Vendor")
    private int Vendor;

    /**
     * 获取带宽信息
     *
     * @return NetworkSpeed 带宽信息
     */
    public float getNetworkSpeed() {
        return this.NetworkSpeed;
    }

    /**
     * 获取网络类型
     *
     * @return NetwrokType 网络类型
     */
    public int getNetwrokType() {
        // The getter, setter and JSON key all use NetwrokType as written. Changing the
        // SerializedName changes which key Gson reads and writes.
        return this.NetwrokType;
    }

    /**
     * 获取当前丢包率
     *
     * @return PackageLossRate 当前丢包率
     */
    public float getPackageLossRate() {
        // The loss rate is a primitive float, so it reads as 0.0 when the JSON omits it.
        return this.PackageLossRate;
    }

    /**
     * 获取public ipv4
     *
     * @return PublicIpv4 public ipv4
     */
    public String getPublicIpv4() {
        return this.PublicIpv4;
    }

    /**
     * 获取往返延时 当前RTT
     *
     * @return RTT 往返延时 当前RTT
     */
    public float getRTT() {
        return this.RTT;
    }

    /**
     * 获取本机ipv4
     *
     * @return SrcIpv4 本机ipv4
     */
    public String getSrcIpv4() {
        return this.SrcIpv4;
    }

    /**
     * 获取本机ipv6
     *
     * @return SrcIpv6 本机ipv6
     */
    public String getSrcIpv6() {
        return this.SrcIpv6;
    }

    /**
     * 获取运营商标识
     *
     * @return Vendor 运营商标识
     */
    public int getVendor() {
        // Vendor is a primitive int and defaults to 0 when never set.
        return this.Vendor;
    }

    /**
     * 设置带宽信息
     *
     * @param NetworkSpeed 带宽信息
     */
    public void setNetworkSpeed(float NetworkSpeed) {
        // No range check is applied, so any float is stored as given, including a negative value
        // or NaN.
        this.NetworkSpeed = NetworkSpeed;
    }

    /**
     * 设置网络类型
     *
     * @param NetwrokType 网络类型
     */
    public void setNetwrokType(int NetwrokType) {
        this.NetwrokType = NetwrokType;
    }

    /**
     * 设置当前丢包率
     *
     * @param PackageLossRate 当前丢包率
     */
    public void setPackageLossRate(float PackageLossRate) {
        // The loss rate is stored unchecked. Nothing here limits it to a fraction or a percentage.
        this.PackageLossRate = PackageLossRate;
    }

    /**
     * 设置public ipv4
     *
     * @param PublicIpv4 public ipv4
     */
    public void setPublicIpv4(String PublicIpv4) {
        this.PublicIpv4 = PublicIpv4;
    }

    /**
     * 设置往返延时 当前RTT
     *
     * @param RTT 往返延时 当前RTT
     */
    public void setRTT(float RTT) {
        this.RTT = RTT;
    }

    /**
     * 设置本机ipv4
     *
     * @param SrcIpv4 本机ipv4
     */
    public void setSrcIpv4(String SrcIpv4) {
        this.SrcIpv4 = SrcIpv4;
    }

    /**
     * 设置本机ipv6
     *
     * @param SrcIpv6 本机ipv6
     */
    public void setSrcIpv6(String SrcIpv6) {
        this.SrcIpv6 = SrcIpv6;
    }

    /**
     * 设置运营商标识
     *
     * @param Vendor 运营商标识
     */
    public void setVendor(int Vendor) {
        this.Vendor = Vendor;
    }

    /**
     * Flattens the fields into the caller's map under the given prefix. The numeric fields are
     * primitives, so they are never null and contribute 0 when unset.
     */
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "NetwrokType", this.NetwrokType);
        this.setParamSimple(map, prefix + "Vendor", this.Vendor);
        this.setParamSimple(map, prefix + "SrcIpv4", this.SrcIpv4);
        this.setParamSimple(map, prefix + "SrcIpv6", this.SrcIpv6);
        this.setParamSimple(map, prefix + "PublicIpv4", this.PublicIpv4);
        this.setParamSimple(map, prefix + "RTT", this.RTT);
        this.setParamSimple(map, prefix + "NetworkSpeed", this.NetworkSpeed);
        this.setParamSimple(map, prefix + "PackageLossRate", this.PackageLossRate);

    }
}
