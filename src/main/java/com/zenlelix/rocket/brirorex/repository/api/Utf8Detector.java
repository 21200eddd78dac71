package com.zenlelix.rocket.brirorex.repository.api;

import java.io.EOFException;

import k.f;

public final class Utf8Detector {
    // Looks at up to 16 code points of the first 64 bytes for control characters.
    public static final boolean isProbablyUtf8(f $this$isProbablyUtf8) {
        try {
            f prefix = new f();
            $this$isProbablyUtf8.a(prefix, 0L, i.h0.e.b($this$isProbablyUtf8.x(), 64L));
            int i = 0;
            boolean probablyUtf8 = true;
            while (true) {
                if (i >= 16) {
                    break;
                }
                i++;
                if (prefix.h()) {
                    break;
                }
                int codePoint = prefix.w();
                // Tab, newline and other whitespace controls are accepted; any other ISO control
                // code point marks the data as not text.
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
