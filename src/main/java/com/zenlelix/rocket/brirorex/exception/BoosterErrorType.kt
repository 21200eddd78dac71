/*
 * Enumerates the failure categories a booster session can report, covering start state,
 * authentication, config loading, node selection, VPN setup, network loss, account limits and VIP
 * requirements.
 */
package com.zenlelix.rocket.brirorex.exception

enum class BoosterErrorType {
    CanotStartState,
    BoosterProfileIsNull,
    UserUnauthenticated,
    GetGameConfigFailed,
    LoadAclFailed,
    GetBestNodeFailed,
    AuthNodeFailed,
    VPNNeedRestart,
    VPNError,
    SendVpnFd,
    TCLError,
    KickOut,
    SqueezeOut,
    VpnOnRevoke,
    TokenError,
    AppUninstallError, // 应用被卸载
    Timeout,
    /**
     * NoNetwork and NoNetWork are separate constants that differ only in case, so matching on one
     * does not catch the other.
     */
    NoNetwork,
    NoNetWork,
    GetNetworkConfigError,
    GameIdError,
    VersionDisable,
    UserOauthFailed,
    IdTokenError,
    LoadGameListError,
    GameCannotBooster,
    GameVerifyError,
    GetNodeListFailed,
    NodeBandwidthFull,
    UserLock,
    UserLevelError,
    LoadNSConfigFailed,
    AntiAddiction,
    RealNameAuthFailed,
    WifiDisabled,
    SwitchFakeAddressError,
    NodeNeedFreeVip,
    NodeNeedVip,
    BoosterNeedFreeVip,
    BoosterNeedVip,
    AllNodeBandwidthFull;
}
