/*
 * Static checks that decide whether a player's state calls for an exchange.
 */
package com.callevex.taptap.media.common.exchange;

import android.os.Build;

import com.callevex.taptap.media.bridge.core.Player2;

public class ExchangeUtils {

    public static boolean isApi24OrAbove() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * 系统版本不低于 24 且播放器处于播放或缓冲状态时返回 true
     */
    public static boolean needsExchange(Player2 player) {
        // A null player or an SDK below 24 returns false before any call on the player.
        if (player == null || !isApi24OrAbove()) {
            return false;
        }

        return player.isInPlaybackState() || player.isBuffering();
    }
}
