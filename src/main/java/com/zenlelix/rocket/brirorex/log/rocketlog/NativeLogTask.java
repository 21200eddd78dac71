/*
 * Each task resolves the file for its connection id through NativeLogManager, creates the file if
 * needed and adds the text followed by a newline in UTF-8.
 */
package com.zenlelix.rocket.brirorex.log.rocketlog;

import com.zenlelix.rocket.brirorex.utils.BoosterUtils;
import com.zenlelix.rocket.brirorex.utils.ThreadUtil;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import java.io.File;

// Appends one native log line to the per-connection log file in the background.
public final class NativeLogTask extends ThreadUtil.SimpleTask<Boolean> {
    final long id;
    final String logs;

    /**
     * The result is ignored.
     */
    @Override
    public void onSuccess(Boolean result) {
    }

    NativeLogTask(long id, String logs) {
        this.id = id;
        this.logs = logs;
    }

    @Override
    public Boolean doInBackground() {
        try {
            String nativeLogFile = NativeLogManager.INSTANCE.getNativeLogFile(this.id);
            if (nativeLogFile != null) {
                File file = new File(nativeLogFile);
                if (BoosterUtils.INSTANCE.createOrExistsFile(file)) {
                    FilesKt.appendText(file, this.logs + "\n", Charsets.UTF_8);
                }
            }
            // True even when no path or file could be made; false comes only from an exception
            // thrown while resolving or writing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
