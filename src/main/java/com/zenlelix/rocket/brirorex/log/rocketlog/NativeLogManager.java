/*
 * Routes native-side log lines for a connection. Each line is echoed to the app logger unless the
 * configured level is None. The line is then queued as a background task that appends it to a file
 * for that connection under a nativelog directory. The directory path is built once, when the
 * class loads, from the config's no-backup directory.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog;

import androidx.annotation.Keep;

import com.zenlelix.rocket.brirorex.BriroRex;
import com.zenlelix.rocket.brirorex.config.BriroRexConfig;
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel;
import com.zenlelix.rocket.brirorex.utils.BoosterUtils;
import com.zenlelix.rocket.brirorex.utils.BriroRexLogger;
import com.zenlelix.rocket.brirorex.utils.ThreadUtil;

import i.f0.d.q;

import java.io.File;

@Keep
public final class NativeLogManager {
    public static final NativeLogManager INSTANCE = new NativeLogManager();
    private static final String nativeLogDir;

    static {
        // Runs at class load, so later config changes do not move the path; with no config or no
        // directory, appending the null yields "null/nativelog".
        StringBuilder sb = new StringBuilder();
        BriroRexConfig config = BriroRex.INSTANCE.getConfig();
        File noBackupFilesDir = config == null ? null : config.getNoBackupFilesDir();
        sb.append((Object) (noBackupFilesDir == null ? null : noBackupFilesDir.getAbsolutePath()));
        sb.append("/");
        sb.append("nativelog");
        nativeLogDir = sb.toString();
    }

    private NativeLogManager() {
    }

    public final void addNativeLog(long connectID, String logs) {
        q.b(logs, "logs");
        BriroRex briroRex = BriroRex.INSTANCE;
        BriroRexConfig config = briroRex.getConfig();
        // A missing config gives null, which differs from None, so the line is still echoed; the
        // file write below is queued at every level, None included.
        if ((config != null ? config.getLogLevel() : null) != BoosterLogLevel.None) {
            BriroRexLogger.INSTANCE.log("Tcl-Native:" + logs);
        }
        ThreadUtil.submit(new NativeLogTask(connectID, logs));
    }

    public final String getNativeLogFile(long connectId) {
        // The directory is created on demand; for example connection 42 maps to nativelog/42, and
        // null comes back only when the directory cannot be made.
        if (BoosterUtils.INSTANCE.createOrExistsDir(new File(nativeLogDir))) {
            return new File(new File(nativeLogDir), String.valueOf(connectId)).getPath();
        }
        return null;
    }
}
