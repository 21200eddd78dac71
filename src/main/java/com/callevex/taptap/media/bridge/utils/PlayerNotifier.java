/*
 * AbstractPlayer's state-change events, each forwarded to the ListenerNotifier method of the same
 * meaning, which does the list copying and null handling.
 */
package com.callevex.taptap.media.bridge.utils;

import com.callevex.taptap.media.bridge.core.PlayerListener;
import com.callevex.taptap.media.bridge.event.ListenerNotifier;

import java.util.List;

/**
 * State-change events of AbstractPlayer. The error code is read by listeners from the player.
 */
public final class PlayerNotifier {
    private PlayerNotifier() {
    }

    public static void notifyStart(List<PlayerListener> listeners) {
        ListenerNotifier.notifyStart(listeners);
    }

    public static void notifyPause(List<PlayerListener> listeners) {
        ListenerNotifier.notifyPause(listeners);
    }

    public static void notifyError(List<PlayerListener> listeners) {
        // Passes the fixed code 0, so onError's argument carries no information on this path.
        ListenerNotifier.notifyError(listeners, 0);
    }

    public static void notifyBufferingStart(List<PlayerListener> listeners) {
        // Leads to the same onBufferStart callback as MediaEvents.notifyBufferingStart.
        ListenerNotifier.notifyBufferStart(listeners);
    }

    public static void notifyPreparing(List<PlayerListener> listeners) {
        ListenerNotifier.notifyPreparing(listeners);
    }

    public static void notifyCompleted(List<PlayerListener> listeners) {
        ListenerNotifier.notifyCompleted(listeners);
    }
}
