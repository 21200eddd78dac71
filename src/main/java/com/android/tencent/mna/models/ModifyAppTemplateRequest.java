/*
 * Builds the parameters for changing an application template: version, region, app name, QoS menu,
 * app type, duration and template ID. Gson binds each field by its annotated name, and toMap
 * copies all seven into AbstractModel's parameter map under the caller's prefix in declaration
 * order. AppType and Duration are stored as boxed Integer but exposed through int getters and
 * setters, so they stay null until a setter runs. The setters can be called in any order, but both
 * getters for those two fields need their setter to have run first.
 */
package com.android.tencent.mna.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class ModifyAppTemplateRequest extends AbstractModel {
    /**
     * 版本号
     */
    @Expose
    @SerializedName("Version")
    private String Version;

    /**
     * 地域
     */
    @Expose
    @SerializedName("Region")
    private String Region;

    /**
     * 业务名
     */
    @Expose
    @SerializedName("AppName")
    private String AppName;

    /**
     * menu
     */
    @Expose
    @SerializedName("QosMenu")
    private String QosMenu;

    /**
     * 业务类型
     */
    @Expose
    @SerializedName("AppType")
    private Integer AppType;

    /**
     * 有效时间
     */
    @Expose
    @SerializedName("Duration")
    private Integer Duration;

    /**
     * 模板ID
     */
    @Expose
    @SerializedName("TemplateId")
    private String TemplateId;

    /**
     * 获取业务名
     *
     * @return AppName 业务名
     */
    public String getAppName() {
        return this.AppName;
    }

    /**
     * 获取业务类型
     *
     * @return AppType 业务类型
     */
    public int getAppType() {
        // The return unboxes the Integer field, so calling this before setAppType throws
        // NullPointerException.
        return this.AppType;
    }

    /**
     * 获取有效时间
     *
     * @return Duration 有效时间
     */
    public int getDuration() {
        // Same unboxing as getAppType: call setDuration first, or this line throws
        // NullPointerException.
        return this.Duration;
    }

    /**
     * 获取menu
     *
     * @return QosMenu menu
     */
    public String getQosMenu() {
        return this.QosMenu;
    }

    /**
     * 获取地域
     *
     * @return Region 地域
     */
    public String getRegion() {
        return this.Region;
    }

    /**
     * 获取模板ID
     *
     * @return TemplateId 模板ID
     */
    public String getTemplateId() {
        return this.TemplateId;
    }

    /**
     * 获取版本号
     *
     * @return Version 版本号
     */
    public String getVersion() {
        return this.Version;
    }

    /**
     * 设置业务名
     *
     * @param AppName 业务名
     */
    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    /**
     * 设置业务类型
     *
     * @param AppType 业务类型
     */
    public void setAppType(int AppType) {
        // The int argument is autoboxed into the Integer field, so after this call the field can
        // no longer be null.
        this.AppType = AppType;
    }

    /**
     * 设置有效时间
     *
     * @param Duration 有效时间
     */
    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    /**
     * 设置menu
     *
     * @param QosMenu menu
     */
    public void setQosMenu(String QosMenu) {
        this.QosMenu = QosMenu;
    }

    /**
     * 设置地域
     *
     * @param Region 地域
     */
    public void setRegion(String Region) {
        this.Region = Region;
    }

    /**
     * 设置模板ID
     *
     * @param TemplateId 模板ID
     */
    public void setTemplateId(String TemplateId) {
        this.TemplateId = TemplateId;
    }

    /**
     * 设置版本号
     *
     * @param Version 版本号
     */
    public void setVersion(String Version) {
        this.Version = Version;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Each String field passes its current value, which is null for any field the caller did
        // not set.
        this.setParamSimple(map, prefix + "Version", this.Version);
        this.setParamSimple(map, prefix + "Region", this.Region);
        this.setParamSimple(map, prefix + "AppName", this.AppName);
        this.setParamSimple(map, prefix + "QosMenu", this.QosMenu);
        // AppType and Duration pass the boxed field directly, so an unset value reaches
        // setParamSimple as null instead of as 0.
        this.setParamSimple(map, prefix + "AppType", this.AppType);
        this.setParamSimple(map, prefix + "Duration", this.Duration);
        this.setParamSimple(map, prefix + "TemplateId", this.TemplateId);

    }
}
