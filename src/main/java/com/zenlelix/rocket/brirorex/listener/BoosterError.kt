/*
 * Lists each failure the booster reports to listeners, and each one carries a fixed English
 * message. The errors fall into groups: VPN setup, user and token checks, the game list, node API
 * calls, the booster process, network, and user level. The companion object turns optional JSON
 * detail strings into anti-addiction or user-lock beans and returns null when it cannot.
 */
package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.utils.GsonUtils

@Keep
enum class BoosterError(val message: String) {

    VPNPermissionError("Has no vpn permission"),
    VPNNeedRestart("Vpn need restart"),
    VpnError("No vpn permission or created failed!"),
    OtherVpn("Vpn revoked by other vpn!"),
    VersionDisable("Version disable!"),
    IdTokenError("IdToken is empty!"),
    UserOauthFailed("Not a legitimate user!"),

    // game list
    GameVerifyError("Game is not support!"),
    GameCannotBooster("Game can not booster!"),
    GetGameConfigFailed("Get booster config failed!"),

    // booster api
    LoadAclFailed("Download acl failed!"),
    LoadNSConfigFailed("Download ns config failed!"),
    GetNodeListFailed("Get node list failed!"),
    AuthNodeFailed("Auth node failed!"),
    /**
     * This stays separate from AllNodeBandwidthFull: its message covers only the nodes this user
     * can use, while the other covers all nodes.
     */
    NodeBandwidthFull("All can use nodes bandwidth is full."),

    // status
    AbnormalUser("User is abnormal!"),
    OtherDeviceLogin("User login on other device!"),

    BoosterInitError("Booster init error"), // 加速器初始化失败
    BoosterException("Booster exception"), // 加速过程中检测到进程死亡或异常
    BoosterProcessDied("Booster process died"), // 加速进程死亡
    BoosterProcessNotInit("Booster process has not init"),
    BoosterTimeOut("Booster timeout"),

    // tcl
    TCLError("Tcl error"), //tcp情况下抓包失败

    // app
    AppUninstallError("App uninstall"),

    NoNetWork("No network"),

    LoadGameListError("Game list load error"),

    GameIdError("Game id error"),

    UserLock("User has ban"),

    UserLevelError("User cant booster in this level"),

    // 防沉迷
    AntiAddiction("User Anti-addiction"),

    // 用户未完成实名认证
    RealNameAuthFailed("User real name auth failed"),

    // 同时使用双Wifi通道加速, 但是Wifi通道未开启
    WifiDisabled("DoubleWifiChannel but wifi is disabled"),

    // 加速tcp双通道时，虚拟IP添加失败
    SwitchFakeAddressError("Switch fake address add failed"),

    // 加速的游戏节点要求用户等级
    NodeNeedFreeVip("Booster node need free vip user level"),
    NodeNeedVip("Booster node need vip user level"),

    // 加速的游戏要求用户等级
    BoosterNeedFreeVip("Booster need free vip user level"),
    BoosterNeedVip("Booster need vip user level"),

    AllNodeBandwidthFull("All nodes bandwidth is full.");

    companion object {

        /**
         * This returns null when message is null or empty, or when GsonUtils.fromJson throws any
         * Exception, because the catch swallows it. In every other case it returns whatever
         * fromJson produced.
         */
        fun getAntiAddictionInfo(message: String?): AntiAddictionInfoBean? {
            var infoBean: AntiAddictionInfoBean? = null
            // isNotEmpty still lets a blank string such as " " reach the parser, where a failure
            // ends in the catch and a null result.
            if (message != null && message.isNotEmpty()) {
                try {
                    infoBean =
                        GsonUtils.fromJson(message, AntiAddictionInfoBean::class.java)
                } catch (e: Exception) {
                }
            }
            return infoBean
        }

        /**
         * This follows the same contract as getAntiAddictionInfo, with the same null results, but
         * it parses a UserLockInfoBean instead.
         */
        fun getUserLockInfo(message: String?): UserLockInfoBean? {
            var infoBean: UserLockInfoBean? = null
            if (message != null && message.isNotEmpty()) {
                try {
                    infoBean = GsonUtils.fromJson(message, UserLockInfoBean::class.java)
                } catch (e: Exception) {
                }
            }
            return infoBean
        }
    }

}
