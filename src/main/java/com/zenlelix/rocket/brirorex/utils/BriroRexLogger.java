/*
 * Writes the library's log lines to the Android log under one tag, reading the level from the
 * BriroRex config on every call so that a level change takes effect on the next call.
 */
package com.zenlelix.rocket.brirorex.utils;

import android.util.Log;

import com.zenlelix.rocket.brirorex.BriroRex;
import com.zenlelix.rocket.brirorex.config.BriroRexConfig;
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel;

public final class BriroRexLogger {

    public static final BriroRexLogger INSTANCE = new BriroRexLogger();

    private static final String TAG = "BriroRex";

    private BriroRexLogger() {
    }

    /**
     * Logs at info priority unless the level is exactly None; a missing config or a null level
     * also logs, because null is not None.
     */
    public final void log(String log) {
        BriroRexConfig config = BriroRex.INSTANCE.getConfig();
        if ((config != null ? config.getLogLevel() : null) != BoosterLogLevel.None) {
            Log.i(TAG, log);
        }
    }

    public final void logInfo(String log) {
        BriroRexConfig config = BriroRex.INSTANCE.getConfig();
        BoosterLogLevel logLevel;
        // A missing config or level is treated as None, and that level then decides the threshold
        // comparison below.
        if (config == null || (logLevel = config.getLogLevel()) == null) {
            logLevel = BoosterLogLevel.None;
        }
        if (logLevel.getLevel() <= BoosterLogLevel.Info.getLevel()) {
            Log.i(TAG, log);
        }
    }

    public final void logError(String log, Exception exception) {
        BriroRexConfig config = BriroRex.INSTANCE.getConfig();
        BoosterLogLevel logLevel;
        if (config == null || (logLevel = config.getLogLevel()) == null) {
            logLevel = BoosterLogLevel.None;
        }
        // Uses the Warn threshold rather than an error one, and printStackTrace writes to standard
        // error, not under the tag.
        if (logLevel.getLevel() <= BoosterLogLevel.Warn.getLevel()) {
            Log.e(TAG, log);
            if (exception != null) {
                exception.printStackTrace();
            }
        }
    }
}
