/*
 * Lists the error kinds a booster can report, each carrying a fixed readable message.
 */
package com.zenlelix.rocket.brirorex.listener;

import androidx.annotation.Keep;

@Keep
public enum BoosterError {
    NotSupportDevice("Not support device!"),
    NetWorkError("No network!"),
    VPNNeedRestart("Vpn Need Restart"),
    VpnError("No vpn permission or created failed!"),
    OtherVpn("Vpn revoked by other vpn!"),
    UserVerifyError("Not a legitimate user!"),
    GameVerifyError("Game is not support!"),
    AbnormalUser("User is abnormal!"),
    OtherDeviceLogin("User login on other device!"),
    RepeatedBooster("Repeated Booster"),
    BoosterInitError("Booster Init Error"),
    CanNotStartState("Can Not Start State"),
    BoosterException("Booster Exception");
    
    private final String message;

    private BoosterError(String message) {
        this.message = message;
    }

    /**
     * Returns the text given to the constant. For example, VpnError gives "No vpn permission or
     * created failed!".
     */
    public final String getMessage() {
        return this.message;
    }
}
