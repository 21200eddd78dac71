package com.callevex.taptap.media.bridge.utils;

import android.net.Uri;

import com.google.android.exoplayer2.util.Util;

/**
 * Type of a media URL: the ExoPlayer content types (0 DASH, 1 SmoothStreaming, 2 HLS, 4 other).
 */
public final class MediaSourceTypes {
    private MediaSourceTypes() {
    }

    public static int detectType(String path) {
        if (path == null) {
            return com.google.android.exoplayer2.C.TYPE_OTHER;
        }
        return Util.inferContentType(Uri.parse(path));
    }
}
