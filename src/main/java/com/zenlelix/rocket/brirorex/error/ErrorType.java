/*
 * Failure categories carried by ErrorInfo, one constant for each kind of failure reported.
 */
package com.zenlelix.rocket.brirorex.error;

public enum ErrorType {
    CanotStartState,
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
    AppUninstallError
}
