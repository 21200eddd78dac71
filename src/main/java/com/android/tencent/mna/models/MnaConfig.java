/*
 * Plain holder for slicing settings (destination IPs, duration, protocol, QoS menu, template ID).
 * It extends nothing and has no Gson annotations, so it plays no part in the toMap flattening the
 * model classes use.
 */
package com.android.tencent.mna.models;

public class MnaConfig {
    private String[] destIP;  // 目的IP
    private int duration; // 切片有效时长
    /**
     * Boxed Integer, so null can mean no protocol was chosen, while duration, a plain int,
     * defaults to 0.
     */
    private Integer Protocol; // 流协议类型
    private String QosMenu; // 指定切片方式
    private String mTemplateId; // 模板ID

    public String[] getDestIP() {
        return destIP;
    }

    public int getDuration() {
        return duration;
    }

    public Integer getProtocol() {
        return Protocol;
    }

    public String getQosMenu() {
        return QosMenu;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public void setDestIP(String[] destIP) {
        this.destIP = destIP;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProtocol(Integer protocol) {
        Protocol = protocol;
    }

    public void setQosMenu(String qosMenu) {
        QosMenu = qosMenu;
    }

    public void setTemplateId(String templateId) {
        this.mTemplateId = templateId;
    }
}
