/*
 * Names for ExoPlayer core events, each forwarding to one ListenerNotifier method with its
 * arguments unchanged. Several core events end up as ordinary listener callbacks: a seek restored
 * to the saved position arrives as onSeekComplete and a new loop round as onStart, so listeners
 * cannot tell them apart from a plain seek or start.
 */
package com.callevex.taptap.media.bridge.utils;

import com.callevex.taptap.media.bridge.core.PlayerListener;
import com.callevex.taptap.media.bridge.event.ListenerNotifier;
import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.video.VideoSize;

import java.util.List;

/**
 * Events of the ExoPlayer core. A seek back to the saved position ends as a seek; a new loop
 * round starts playback again.
 */
public final class MediaEvents {
    private MediaEvents() {
    }

    public static void notifyVideoSizeChanged(List<PlayerListener> listeners, VideoSize size) {
        ListenerNotifier.notifyVideoSizeChanged(listeners, size);
    }

    public static void notifyBufferingStart(List<PlayerListener> listeners) {
        ListenerNotifier.notifyBufferStart(listeners);
    }

    public static void notifySeekRestored(List<PlayerListener> listeners) {
        // Listeners get the same onSeekComplete as for any seek.
        ListenerNotifier.notifySeekComplete(listeners);
    }

    public static void notifyLoopStarted(List<PlayerListener> listeners) {
        // Listeners receive one onStart per loop round, not only at first playback.
        ListenerNotifier.notifyStart(listeners);
    }

    public static void notifyBandwidthSample(List<PlayerListener> listeners, int elapsedMs, long bytes, long bitrate) {
        ListenerNotifier.notifyBandwidthSample(listeners, elapsedMs, bytes, bitrate);
    }

    public static void notifyError(List<PlayerListener> listeners, int errorCode) {
        // Unlike PlayerNotifier.notifyError, the caller's code reaches the listeners.
        ListenerNotifier.notifyError(listeners, errorCode);
    }

    public static void notifyManifestFormats(List<PlayerListener> listeners, List<TapFormat> formats) {
        // The formats list object is handed to listeners as it is, not copied.
        ListenerNotifier.notifyManifestLoaded(listeners, formats);
    }

    public static void notifyCurrentFormat(List<PlayerListener> listeners, TapFormat format) {
        // Listeners see this through onFormatChanged.
        ListenerNotifier.notifyFormatChanged(listeners, format);
    }

    public static void notifySoundEnableChanged(List<PlayerListener> listeners, boolean enable) {
        ListenerNotifier.notifySoundEnableChanged(listeners, enable);
    }
}
