/*
 * Describes one template entry: its id, the app name and type, a raw quality-menu string and an
 * interval. Gson fills it from the annotated keys, toMap flattens the five fields under a prefix,
 * and toString renders them for logs.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class TemplateItem extends AbstractModel {

    /**
     * 模版ID
     */
    @SerializedName("TemplateId")
    @Expose
    private String TemplateId;
    /**
     * 请求的AppName
     */
    @SerializedName("AppName")
    @Expose
    private String AppName;
    /**
     * 应用类型
     */
    @SerializedName("AppType")
    @Expose
    private int AppType;
    /**
     * 质量标准菜单录入值
     */
    @SerializedName("QosMenu")
    @Expose
    private String QosMenu;
    /**
     * 上报间隔
     */
    @SerializedName("Duration")
    @Expose
    private int Duration;

    public String getAppName() {
        return AppName;
    }

    public int getAppType() {
        return AppType;
    }

    public int getDuration() {
        return Duration;
    }

    public String getQosMenu() {
        return QosMenu;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public void setAppType(int AppType) {
        this.AppType = AppType;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public void setQosMenu(String QosMenu) {
        this.QosMenu = QosMenu;
    }

    public void setTemplateId(String TemplateId) {
        this.TemplateId = TemplateId;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // QosMenu is passed on as the stored string with no parsing, so its inner format is
        // whatever the source sent.
        setParamSimple(map, prefix + "TemplateId", this.TemplateId);
        setParamSimple(map, prefix + "AppName", this.AppName);
        setParamSimple(map, prefix + "AppType", this.AppType);
        setParamSimple(map, prefix + "QosMenu", this.QosMenu);
        setParamSimple(map, prefix + "Duration", this.Duration);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, and a null string prints as
        // 'null', the same as the literal text, e.g. TemplateItem{TemplateId='null',
        // AppName='demo', AppType=2, QosMenu='null', Duration=30}.
        return "TemplateItem{" +
                "TemplateId='" + TemplateId + '\'' +
                ", AppName='" + AppName + '\'' +
                ", AppType=" + AppType +
                ", QosMenu='" + QosMenu + '\'' +
                ", Duration=" + Duration +
                '}';
    }
}
