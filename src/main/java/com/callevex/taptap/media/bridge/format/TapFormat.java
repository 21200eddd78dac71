/*
 * A mutable value object for one stream: the constructor fills the decoding fields, while
 * masterPlaylistUrl, url, trackInfo and flag are set afterwards, directly or via setFormatFlag.
 * Equality and hashing use only identity-related fields, so formats compare equal when they name
 * the same stream regardless of bitrate or size.
 */
package com.callevex.taptap.media.bridge.format;

import android.text.TextUtils;

/**
 * One selectable stream of a video (an HLS variant or a plain file). level is the stream's place
 * in the ladder, -1 when unknown.
 */
public class TapFormat {
    public int level;
    public String id;
    public String langCode;
    public String mimeType;
    public int bitrate;
    public String codecs;
    public int width;
    public int height;
    public float frameRate;
    public float pixelWidthHeightRatio;
    public String masterPlaylistUrl;
    public String url;
    public Object trackInfo;
    public FormatFlag flag;

    public TapFormat(int level, String id, String langCode, String mimeType, int bitrate, String codecs,
                     int width, int height, float frameRate, float pixelWidthHeightRatio) {
        this.level = level;
        this.id = id;
        this.langCode = langCode;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    public void setFormatFlag(FormatFlag flag) {
        this.flag = flag;
    }

    public boolean isValid() {
        // Valid when either id or url is non-empty; a format with both null or empty is invalid.
        return !TextUtils.isEmpty(id) || !TextUtils.isEmpty(url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TapFormat)) return false;
        TapFormat other = (TapFormat) o;
        // Bitrate, size, codecs and flag are ignored, so two formats differing only there are
        // equal.
        return level == other.level && TextUtils.equals(id, other.id) && TextUtils.equals(url, other.url)
                && TextUtils.equals(langCode, other.langCode);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal formats hash alike. Example: id "a"
        // (hash 97) at level 2 gives 97 * 31 + 2 = 3009.
        return (id == null ? 0 : id.hashCode()) * 31 + level;
    }
}
