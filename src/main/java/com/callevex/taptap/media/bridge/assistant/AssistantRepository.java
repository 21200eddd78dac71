/*
 * A shared instance, reached through getInstance, acts as an ExoPlayer LoadControl that
 * DefaultLoadControl's thresholds drive until setBufferEnabled(false) stops all further loading.
 * The same object keeps a list of registered view objects, and a static helper turns the attribute
 * text of a master-playlist variant tag into a TapFormat. The buffering flag is volatile because
 * the player's loading thread reads it while other threads change it.
 */
package com.callevex.taptap.media.bridge.assistant;

import android.text.TextUtils;

import com.callevex.taptap.media.bridge.format.TapFormat;
import com.google.android.exoplayer2.DefaultLoadControl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Buffering control of one player (loading stops while buffering is disabled), the list of video
 * views attached to a window, and formats built from master playlist tags.
 */
public class AssistantRepository extends DefaultLoadControl {
    private static final AssistantRepository INSTANCE = new AssistantRepository();
    /**
     * Each pattern captures one attribute value; CODECS and LANGUAGE capture the text between the
     * quotes, without the quotes.
     */
    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern CODECS = Pattern.compile("CODECS=\"([^\"]*)\"");
    private static final Pattern FRAME_RATE = Pattern.compile("FRAME-RATE=([\\d.]+)");
    private static final Pattern LANGUAGE = Pattern.compile("LANGUAGE=\"([^\"]*)\"");

    /**
     * register checks contains (equals) first, so a view is held at most once and a single
     * unregister removes it.
     */
    private final List<Object> attachedViews = new ArrayList<>();
    private volatile boolean bufferEnabled = true;

    public static AssistantRepository getInstance() {
        return INSTANCE;
    }

    public void register(Object view) {
        if (!attachedViews.contains(view)) {
            attachedViews.add(view);
        }
    }

    public void unregister(Object view) {
        attachedViews.remove(view);
    }

    public void setBufferEnabled(boolean enabled) {
        bufferEnabled = enabled;
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        // While disabled this returns false whatever is already buffered; while enabled,
        // DefaultLoadControl alone decides.
        return bufferEnabled && super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed);
    }

    /**
     * A format from an #EXT-X-STREAM-INF style tag: bandwidth, resolution, codecs, frame rate and
     * language are read from its attributes.
     */
    public static TapFormat createFormat(String id, String tag) {
        // A null or empty tag gives null, so callers must handle a null format.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        int bitrate = 0;
        int width = 0;
        int height = 0;
        // -1 marks an unknown frame rate when the tag has no FRAME-RATE attribute; missing numeric
        // attributes stay 0.
        float frameRate = -1f;
        String codecs = null;
        String lang = null;
        Matcher m = BANDWIDTH.matcher(tag);
        // Each attribute is searched anywhere in the tag, in any order. Example:
        // BANDWIDTH=1280000,RESOLUTION=1280x720,CODECS="avc1.4d401f,mp4a.40.2" gives bitrate
        // 1280000, width 1280, height 720 and that codecs string.
        if (m.find()) bitrate = Integer.parseInt(m.group(1));
        m = RESOLUTION.matcher(tag);
        if (m.find()) {
            width = Integer.parseInt(m.group(1));
            height = Integer.parseInt(m.group(2));
        }
        m = CODECS.matcher(tag);
        if (m.find()) codecs = m.group(1);
        m = FRAME_RATE.matcher(tag);
        if (m.find()) frameRate = Float.parseFloat(m.group(1));
        m = LANGUAGE.matcher(tag);
        if (m.find()) lang = m.group(1);
        // Level -1 marks an unknown ladder place; the MIME type comes from the video entry of the
        // codecs string.
        return new TapFormat(-1, id, lang, com.callevex.taptap.media.bridge.utils.CodecUtils.parseCodecs(codecs),
                bitrate, codecs, width, height, frameRate, Float.MIN_VALUE);
    }
}
