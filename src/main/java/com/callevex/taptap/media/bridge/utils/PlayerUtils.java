package com.callevex.taptap.media.bridge.utils;

import android.os.Build;

/**
 * Player states: 0 idle, 1 preparing, 2 buffering, 3 playing, 4 paused, 5 completed,
 * 6 completed (stopped), 7 error.
 */
public final class PlayerUtils {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private PlayerUtils() {
    }

    public static boolean isInPlaybackState(int state) {
        return state == 2 || state == 3 || state == 4;
    }

    public static boolean isInactiveState(int state) {
        return state == 0 || state == 4 || state == 5 || state == 6 || state == 7;
    }
}
