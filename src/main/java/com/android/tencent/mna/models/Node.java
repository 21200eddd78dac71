/*
 * Holds one server entry with location, addresses, ports and test paths, as exchanged in JSON and
 * in flattened request parameters. Gson fills each field from the key in its @SerializedName, and
 * toMap writes the same fields back out as string parameters through the cloud SDK's AbstractModel
 * helpers. Getters and setters are plain reads and writes with no checks, so any null or zero from
 * the payload passes straight through.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * No field has an initialiser, so an int key missing from the JSON leaves 0 and a missing string
 * leaves null; a caller cannot tell an absent Port from an explicit 0.
 */
public class Node extends AbstractModel {

    /**
     * 主键
     */
    @SerializedName("ID")
    @Expose
    private int ID;
    /**
     * 名称
     */
    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * 测速服务器所在省
     */
    @SerializedName("Province")
    @Expose
    private String Province;
    /**
     * 测速服务器所在市
     */
    @SerializedName("City")
    @Expose
    private String City;
    /**
     * 大区
     */
    @SerializedName("Region")
    @Expose
    private String Region;
    /**
     * 上下行测速ip
     */
    @SerializedName("SpeedTestIp")
    @Expose
    private String SpeedTestIp;
    /**
     * ContrastIp has no comment of its own but is handled exactly like SpeedTestIp: read from
     * JSON, exposed by its getter and setter, and written by toMap under the same key.
     */
    @SerializedName("ContrastIp")
    @Expose
    private String ContrastIp;
    /**
     * 端口
     */
    @SerializedName("Port")
    @Expose
    private int Port;
    /**
     * tcp端口
     */
    @SerializedName("TcpPort")
    @Expose
    private int TcpPort;
    /**
     * udp端口
     */
    @SerializedName("UdpPort")
    @Expose
    private int UdpPort;
    /**
     * URL is kept as a bare string; nothing in this class joins it with DLPath, ULPath or
     * LatencyPath, so any full address is built by the caller.
     */
    @SerializedName("URL")
    @Expose
    private String URL;
    /**
     * 下行测试路径
     */
    @SerializedName("DLPath")
    @Expose
    private String DLPath;
    /**
     * 上行测试路径
     */
    @SerializedName("ULPath")
    @Expose
    private String ULPath;
    /**
     * latency测试路径
     */
    @SerializedName("LatencyPath")
    @Expose
    private String LatencyPath;

    public String getCity() {
        return City;
    }

    public String getContrastIp() {
        return ContrastIp;
    }

    public String getDLPath() {
        return DLPath;
    }

    public int getID() {
        return ID;
    }

    public String getLatencyPath() {
        return LatencyPath;
    }

    public String getName() {
        return Name;
    }

    public int getPort() {
        return Port;
    }

    public String getProvince() {
        return Province;
    }

    public String getRegion() {
        return Region;
    }

    public String getSpeedTestIp() {
        return SpeedTestIp;
    }

    public int getTcpPort() {
        return TcpPort;
    }

    public String getULPath() {
        return ULPath;
    }

    public String getURL() {
        return URL;
    }

    public int getUdpPort() {
        return UdpPort;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setContrastIp(String ContrastIp) {
        this.ContrastIp = ContrastIp;
    }

    public void setDLPath(String DLPath) {
        this.DLPath = DLPath;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setLatencyPath(String LatencyPath) {
        this.LatencyPath = LatencyPath;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPort(int Port) {
        this.Port = Port;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public void setSpeedTestIp(String SpeedTestIp) {
        this.SpeedTestIp = SpeedTestIp;
    }

    public void setTcpPort(int TcpPort) {
        this.TcpPort = TcpPort;
    }

    public void setULPath(String ULPath) {
        this.ULPath = ULPath;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setUdpPort(int UdpPort) {
        this.UdpPort = UdpPort;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Writes all fourteen fields, each under prefix plus its JSON key, so the prefix
        // "Nodes.0." gives keys such as "Nodes.0.ID" and "Nodes.0.LatencyPath". Int fields are
        // passed even when never set, as 0. A new field needs a line here as well as its
        // annotation, or it will appear in JSON but not in the flattened map.
        setParamSimple(map, prefix + "ID", this.ID);
        setParamSimple(map, prefix + "Name", this.Name);
        setParamSimple(map, prefix + "Province", this.Province);
        setParamSimple(map, prefix + "City", this.City);
        setParamSimple(map, prefix + "Region", this.Region);
        setParamSimple(map, prefix + "SpeedTestIp", this.SpeedTestIp);
        setParamSimple(map, prefix + "ContrastIp", this.ContrastIp);
        setParamSimple(map, prefix + "Port", this.Port);
        setParamSimple(map, prefix + "TcpPort", this.TcpPort);
        setParamSimple(map, prefix + "UdpPort", this.UdpPort);
        setParamSimple(map, prefix + "URL", this.URL);
        setParamSimple(map, prefix + "DLPath", this.DLPath);
        setParamSimple(map, prefix + "ULPath", this.ULPath);
        setParamSimple(map, prefix + "LatencyPath", this.LatencyPath);
    }
}
