/*
 * Maps NetworkUtils.NetworkType ordinals to case numbers: NETWORK_WIFI 1, then NETWORK_5G through
 * NETWORK_2G as 2 to 5. Every other constant of the enum reads 0.
 */
package com.zenlelix.rocket.statisticslog.event;

import com.blankj.utilcode.util.NetworkUtils;

public final class NetworkTypeSwitchMap {
    public static final int[] $SwitchMap$com$blankj$utilcode$util$NetworkUtils$NetworkType;

    static {
        int[] numArr = new int[NetworkUtils.NetworkType.values().length];
        numArr[NetworkUtils.NetworkType.NETWORK_WIFI.ordinal()] = 1;
        numArr[NetworkUtils.NetworkType.NETWORK_5G.ordinal()] = 2;
        numArr[NetworkUtils.NetworkType.NETWORK_4G.ordinal()] = 3;
        numArr[NetworkUtils.NetworkType.NETWORK_3G.ordinal()] = 4;
        numArr[NetworkUtils.NetworkType.NETWORK_2G.ordinal()] = 5;
        $SwitchMap$com$blankj$utilcode$util$NetworkUtils$NetworkType = numArr;
    }
}
