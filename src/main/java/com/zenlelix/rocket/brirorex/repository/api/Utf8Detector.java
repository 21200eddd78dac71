/*
 * Heuristic for telling text from binary data: a non-whitespace control character in the sampled
 * prefix, or a code point cut short, means not text.
 */
package com.zenlelix.rocket.brirorex.repository.api;

import java.io.EOFException;

import kotlin.ranges.RangesKt;

import okio.Buffer;

public final class Utf8Detector {
    // Looks at up to 16 code points of the first 64 bytes for control characters.
    public static final boolean isProbablyUtf8(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copying into a separate buffer leaves the caller's buffer unread.
            buffer.copyTo(prefix, 0L, RangesKt.coerceAtMost(buffer.size(), 64L));
            int i = 0;
            boolean probablyUtf8 = true;
            while (true) {
                if (i >= 16) {
                    break;
                }
                i++;
                // Running out early counts as text, so an empty buffer returns true.
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    probablyUtf8 = false;
                    break;
                }
            }
            return probablyUtf8;
        } catch (EOFException e) {
            return false;
        }
    }
}
