/*
 * Formats millisecond timestamps as text, reusing one SimpleDateFormat per pattern per thread
 * because that class keeps mutable state and cannot be shared across threads.
 */
package com.zenlelix.rocket.brirorex.utils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DateUtil
{

    public static String format(long date, @NonNull DateFormat format) {
        return format.format(new Date(date));
    }

    /**
     * Current wall-clock time as yyyy-MM-dd HH:mm:ss in the default time zone and locale.
     */
    public static String now() {
        return format(System.currentTimeMillis(), defaultFormatter());
    }

    private static SimpleDateFormat defaultFormatter() {
        return getFormatter("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Each thread lazily gets its own pattern-to-formatter map, so the plain HashMap is never
     * touched by two threads.
     */
    private static final ThreadLocal<Map<String, SimpleDateFormat>> formatters = new ThreadLocal<Map<String, SimpleDateFormat>>() {

        @Override protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    /**
     * Callers get the cached instance, so changing its time zone affects every later call with
     * that pattern on the same thread.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getFormatter(String pattern)
    {
        Map<String, SimpleDateFormat> m = formatters.get();
        SimpleDateFormat f = m.get(pattern);
        if (f == null) {
            f = new SimpleDateFormat(pattern);
            m.put(pattern, f);
        }
        return f;
    }

}
