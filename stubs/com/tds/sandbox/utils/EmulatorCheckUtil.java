// Stand-in for the maker's emulator check (com.tds.sandbox.utils.EmulatorCheckUtil): reads the
// system properties an emulator sets.
package com.tds.sandbox.utils;

import android.content.Context;
import android.os.Build;

public class EmulatorCheckUtil {
    private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();

    public static EmulatorCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    /** True on an emulator. */
    public boolean readSysProperty(Context context, Object callback) {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }
}
