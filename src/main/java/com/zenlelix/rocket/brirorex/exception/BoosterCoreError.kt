/*
 * Describes one internal booster failure by its type, with optional text, throwable, data and
 * code, and converts it to the BoosterError reported to listeners. toBoosterError folds several
 * internal types onto one public value. transToLog turns any Throwable into a log string and
 * formats ApiException specially.
 */
package com.zenlelix.rocket.brirorex.exception

import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.repository.api.ApiException

/**
 * isInterrupt and the two RTT strings are mutable, so they can be filled in after construction;
 * every other field is fixed at creation.
 */
public class BoosterCoreError(
    public val type: BoosterErrorType,

    /**
     * 常规文字信息
     */
    public val log: String? = null,

    /**
     * 抛出的异常信息
     */
    public val exception: Throwable? = null,

    /**
     * 错误相关的数据
     */
    public val data: String? = null,

    /**
     * 错误标识码
     */
    public val code: Int? = null,

    public var isInterrupt: Boolean = false,

    public var wifiRttInfo: String? = null,

    public var cellularRttInfo: String? = null
) {
    /**
     * The when has no else branch, so it must cover every BoosterErrorType; adding a type will not
     * compile until a mapping is chosen here.
     */
    fun toBoosterError(): BoosterError {
        return when (type) {
            // Both NoNetWork spellings and a failed network config fetch all surface as NoNetWork.
            BoosterErrorType.NoNetWork, BoosterErrorType.NoNetwork, BoosterErrorType.GetNetworkConfigError -> BoosterError.NoNetWork
            // Unauthenticated-user and token failures report as UserOauthFailed, the same value
            // the UserOauthFailed type maps to below.
            BoosterErrorType.UserUnauthenticated, BoosterErrorType.TokenError -> BoosterError.UserOauthFailed
            // Failing to pick the best node is reported the same as failing to get the node list.
            BoosterErrorType.GetBestNodeFailed -> BoosterError.GetNodeListFailed
            // State, missing-profile and VPN fd failures have no specific public value and fall
            // back to the generic BoosterException.
            BoosterErrorType.CanotStartState, BoosterErrorType.BoosterProfileIsNull, BoosterErrorType.SendVpnFd -> BoosterError.BoosterException
            BoosterErrorType.GameIdError -> BoosterError.GameIdError
            BoosterErrorType.VersionDisable -> BoosterError.VersionDisable
            BoosterErrorType.UserOauthFailed -> BoosterError.UserOauthFailed
            BoosterErrorType.IdTokenError -> BoosterError.IdTokenError
            BoosterErrorType.LoadGameListError -> BoosterError.LoadGameListError
            BoosterErrorType.GetGameConfigFailed -> BoosterError.GetGameConfigFailed
            BoosterErrorType.GameCannotBooster -> BoosterError.GameCannotBooster
            BoosterErrorType.GameVerifyError -> BoosterError.GameVerifyError
            BoosterErrorType.VPNError -> BoosterError.VpnError
            BoosterErrorType.VpnOnRevoke -> BoosterError.OtherVpn
            BoosterErrorType.KickOut -> BoosterError.AbnormalUser
            BoosterErrorType.SqueezeOut -> BoosterError.OtherDeviceLogin
            BoosterErrorType.VPNNeedRestart -> BoosterError.VPNNeedRestart
            BoosterErrorType.LoadAclFailed -> BoosterError.LoadAclFailed
            BoosterErrorType.GetNodeListFailed -> BoosterError.GetNodeListFailed
            BoosterErrorType.AuthNodeFailed -> BoosterError.AuthNodeFailed
            BoosterErrorType.NodeBandwidthFull -> BoosterError.NodeBandwidthFull
            BoosterErrorType.TCLError -> BoosterError.TCLError
            BoosterErrorType.AppUninstallError -> BoosterError.AppUninstallError
            BoosterErrorType.Timeout -> BoosterError.BoosterTimeOut
            BoosterErrorType.UserLock -> BoosterError.UserLock
            BoosterErrorType.UserLevelError -> BoosterError.UserLevelError
            BoosterErrorType.LoadNSConfigFailed -> BoosterError.LoadNSConfigFailed
            BoosterErrorType.AntiAddiction -> BoosterError.AntiAddiction
            BoosterErrorType.RealNameAuthFailed -> BoosterError.RealNameAuthFailed
            BoosterErrorType.WifiDisabled -> BoosterError.WifiDisabled
            BoosterErrorType.SwitchFakeAddressError -> BoosterError.SwitchFakeAddressError
            BoosterErrorType.NodeNeedFreeVip -> BoosterError.NodeNeedFreeVip
            BoosterErrorType.NodeNeedVip -> BoosterError.NodeNeedVip
            BoosterErrorType.BoosterNeedFreeVip -> BoosterError.BoosterNeedFreeVip
            BoosterErrorType.BoosterNeedVip -> BoosterError.BoosterNeedVip
            BoosterErrorType.AllNodeBandwidthFull -> BoosterError.AllNodeBandwidthFull
        }
    }
}


/**
 * An ApiException with code 401 and msg "expired" gives "errno:401;errMsg:expired". Any other
 * throwable gives its message, or an empty string when that message is null.
 */
fun Throwable.transToLog(): String {
    return if (this is ApiException) {
        "errno:$code;errMsg:$msg"
    } else this.message ?: ""
}
