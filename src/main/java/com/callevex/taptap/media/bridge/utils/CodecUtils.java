package com.callevex.taptap.media.bridge.utils;

import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

/**
 * Reads the video sample MIME type from an RFC 6381 codecs string.
 */
public final class CodecUtils {
    private CodecUtils() {
    }

    public static String parseCodecs(String codecs) {
        String video = Util.getCodecsOfType(codecs, com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO);
        return video == null ? null : MimeTypes.getMediaMimeType(video);
    }
}
