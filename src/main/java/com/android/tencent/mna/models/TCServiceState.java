/*
 * Collects a snapshot of device and radio state in one plain holder: signal readings, device and
 * operator identifiers, network type and Android cell info. Unlike the models beside it, it has no
 * Gson annotations and no toMap, so nothing here turns it into a request; values go in and out
 * only through the setters and getters.
 */
package com.android.tencent.mna.models;

import android.telephony.CellInfo;

import java.util.List;

/**
 * No field is initialised, so unset ints read 0, and unset strings and the cell list read null
 * until a setter runs.
 */
public class TCServiceState {
    private int rsrp ;      //信号强度
    private int sinr ;      //信噪比
    private String deviceID ; //id号
    private String SDKVersion; //版本号
    private String systemModel ; //手机型号
    private String deviceBrand ; //手机厂商
    private String simOperator ; //运营商代码
    private String networkOperator ; //网络运营商代码
    /**
     * providersName is held as an int code, not as text.
     */
    private int providersName ; //运营商名称
    private int networkType ; //网络类型
    private String vendor ; //供应商
    private String appName ;
    private List<CellInfo> cellInfos ; //小区信息

    public String getAppName() {
        return appName;
    }

    public List<CellInfo> getCellInfos() {
        return cellInfos;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getProvidersName() {
        return providersName;
    }

    public int getRsrp() {
        return rsrp;
    }

    public String getSDKVersion() {
        return SDKVersion;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public int getSinr() {
        return sinr;
    }

    public String getSystemModel() {
        return systemModel;
    }

    public String getVendor() {
        return vendor;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Keeps the caller's list itself, not a copy, so changes made to that list after this call are
     * visible through getCellInfos.
     */
    public void setCellInfos(List<CellInfo> cellInfos) {
        this.cellInfos = cellInfos;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setProvidersName(int providersName) {
        this.providersName = providersName;
    }

    public void setRsrp(int rsrp) {
        this.rsrp = rsrp;
    }

    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setSinr(int sinr) {
        this.sinr = sinr;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
