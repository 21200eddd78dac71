/*
 * Lists the action names a web page can send to the native side. Each action carries a policyMode
 * flag that defaults to false. @Keep stops shrinking tools from removing or renaming the enum.
 */
package com.zenlelix.rocket.module.web.base

import androidx.annotation.Keep

@Keep
enum class JSActions(val action: String, val policyMode: Boolean = false) {

    OPEN_BROWSER("openBrowser"),
    LOGIN("login"),
    OPEN_QQ_GROUP_ACTION("openQQGroupAction"),
    /**
     * 页面触发进度条加载的状态
     */
    TOGGLE_PROGRESS_BTN("toggleProgressBtn"),
    REPORT("report"),
    /**
     * 获取页面外包信息
     */
    GET_EXTRA_INFO("getExtraInfo"),
    /**
     * 页面应该展示的操作列表
     */
    ACTION_LIST("actionList"),
    /**
     * 分享到第三方
     */
    OPEN_SHARE_WINDOW("openShareWindow"),
    /**
     * The only action constructed with policyMode set to true.
     */
    GET_BASE_INFO("getBaseInfo", true),
    /**
     * 获取用户登陆相关信息
     */
    GET_AUTH_INFO("getAuthInfo"),
    /**
     * 重新加载页面
     */
    REFRESH("refresh"),
    /**
     * 关闭该页面
     */
    CLOSE("close"),
    /**
     * 请求广告事件
     */
    SHOW_REWARD_VIDEO("showRewardVideo"),
    MEMBER_SHIP_PAYMENT("membershipPayment"),

    FETCH_TASK_STATUS("fetchTaskStatus"),
    TRIGGER_TASK("triggerTask"),
    OPEN_TASK_PAGE("openTaskPage"),
    OBSERVE_TASK_DATA("observeTaskData")
}
