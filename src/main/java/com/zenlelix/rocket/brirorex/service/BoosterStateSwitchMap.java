/*
 * Maps each BoosterState and BoosterErrorType constant's ordinal to a case number starting at 1,
 * so a switch can branch on those numbers instead of on the ordinals themselves. Both arrays are
 * filled once, in the static initializer, when the class is first loaded. A slot that no
 * assignment sets keeps 0, which matches no numbered case and so falls to a switch's default.
 */
package com.zenlelix.rocket.brirorex.service;

import com.zenlelix.rocket.brirorex.exception.BoosterErrorType;

// Ordinal lookup tables used by switches over BoosterState and BoosterErrorType.
public final class BoosterStateSwitchMap {
    /**
     * Sized from values(), so the indexes are ordinals; eight constants give indexes 0 to 7.
     */
    public static final int[] $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState = new int[BoosterState.values().length];
    /**
     * Assigned in the static block, with one slot per BoosterErrorType constant.
     */
    public static final int[] $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType;

    static {
        // Case numbers follow this assignment order, not the enum's: Idle, ordinal 0, gets 1,
        // while Stopped, ordinal 6, gets 2.
        $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState[BoosterState.Idle.ordinal()] = 1;
        $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState[BoosterState.Stopped.ordinal()] = 2;
        $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState[BoosterState.Stopping.ordinal()] = 3;
        $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState[BoosterState.Preparing.ordinal()] = 4;
        $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState[BoosterState.Connecting.ordinal()] = 5;
        $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState[BoosterState.Reconnecting.ordinal()] = 6;
        $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState[BoosterState.Error.ordinal()] = 7;
        // Connected, ordinal 3, gets the last number, 8, so all eight states are covered.
        $SwitchMap$com$zenlelix$rocket$brirorex$service$BoosterState[BoosterState.Connected.ordinal()] = 8;
        // Built after the state table; each assignment below indexes by the error constant's
        // ordinal.
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType = new int[BoosterErrorType.values().length];
        // Numbers run 1 to 14 in this order; any BoosterErrorType constant not listed keeps 0.
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.GetGameConfigFailed.ordinal()] = 1;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.LoadAclFailed.ordinal()] = 2;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.GetBestNodeFailed.ordinal()] = 3;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.AuthNodeFailed.ordinal()] = 4;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.VPNError.ordinal()] = 5;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.TCLError.ordinal()] = 6;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.SendVpnFd.ordinal()] = 7;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.UserUnauthenticated.ordinal()] = 8;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.VPNNeedRestart.ordinal()] = 9;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.KickOut.ordinal()] = 10;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.SqueezeOut.ordinal()] = 11;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.TokenError.ordinal()] = 12;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.AppUninstallError.ordinal()] = 13;
        $SwitchMap$com$zenlelix$rocket$brirorex$error$BoosterErrorType[BoosterErrorType.VpnOnRevoke.ordinal()] = 14;
    }
}
