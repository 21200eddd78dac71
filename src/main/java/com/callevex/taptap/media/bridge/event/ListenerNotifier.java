/*
 * Static fan-out helpers: each notify method copies the listener list and then calls the matching
 * PlayerListener callback on every element, in list order and on the caller's thread. A null list
 * counts as empty, so a notify with no list does nothing instead of throwing. An exception from
 * one listener propagates out of the loop and the listeners after it are not called for that
 * event.
 */
package com.callevex.taptap.media.bridge.event;

import com.callevex.taptap.media.bridge.core.PlayerListener;
import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands one player event to each listener. A copy of the list is walked, so a listener may remove
 * itself while it is called.
 */
public final class ListenerNotifier {
    /**
     * Only static helpers; no instances.
     */
    private ListenerNotifier() {
    }

    /**
     * Listeners added or removed during a round take effect from the next event, and a callback
     * changing the original list cannot cause a ConcurrentModificationException in the loop.
     */
    private static List<PlayerListener> copy(List<PlayerListener> listeners) {
        return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
    }

    public static void notifyStop(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onStop();
    }

    public static void notifyStart(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onStart();
    }

    public static void notifyPause(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onPause();
    }

    public static void notifyError(List<PlayerListener> listeners, int error) {
        // The code is passed on as given; PlayerNotifier always passes 0.
        for (PlayerListener l : copy(listeners)) l.onError(error);
    }

    public static void notifyRenderStart(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onRenderStart();
    }

    public static void notifyCompleted(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onCompleted();
    }

    public static void notifyManifestLoaded(List<PlayerListener> listeners, List<TapFormat> formats) {
        // The same formats list object reaches every listener, so a listener that changes it
        // affects the ones called after it.
        for (PlayerListener l : copy(listeners)) l.onManifestLoaded(formats);
    }

    public static void notifyPrepared(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onPrepared();
    }

    public static void notifyProgress(List<PlayerListener> listeners, int percent, long elapsed, long total) {
        // Values are forwarded unchanged; percent is not checked against a range.
        for (PlayerListener l : copy(listeners)) l.onProgress(percent, elapsed, total);
    }

    public static void notifyFormatChanged(List<PlayerListener> listeners, TapFormat format) {
        // Every listener receives the same TapFormat instance, whose fields are public and
        // mutable.
        for (PlayerListener l : copy(listeners)) l.onFormatChanged(format);
    }

    public static void notifyVideoSizeChanged(List<PlayerListener> listeners, VideoSize size) {
        // The VideoSize instance is shared among listeners as well, with its public fields open to
        // change.
        for (PlayerListener l : copy(listeners)) l.onVideoSizeChanged(size);
    }

    public static void notifyLiveChanged(List<PlayerListener> listeners, boolean live) {
        // Listeners receive the new live state itself, not a difference from the previous one.
        for (PlayerListener l : copy(listeners)) l.onLiveChanged(live);
    }

    public static void notifyBufferStart(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onBufferStart();
    }

    public static void notifyBufferEnd(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onBufferEnd();
    }

    public static void notifySeekComplete(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onSeekComplete();
    }

    public static void notifyPreparing(List<PlayerListener> listeners) {
        for (PlayerListener l : copy(listeners)) l.onPreparing();
    }

    public static void notifySoundEnableChanged(List<PlayerListener> listeners, boolean enable) {
        for (PlayerListener l : copy(listeners)) l.onSoundEnableChanged(enable);
    }

    public static void notifyBandwidthSample(List<PlayerListener> listeners, int elapsedMs, long bytes, long bitrate) {
        // The sample is forwarded unchanged; bitrate is not recomputed from bytes and elapsedMs.
        for (PlayerListener l : copy(listeners)) l.onBandwidthSample(elapsedMs, bytes, bitrate);
    }
}
