package com.zenlelix.rocket.brirorex.exception

/**
 * Failure categories carried in BoosterError.type, with details in its optional log and exception.
 */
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
    NoNetwork;
}
