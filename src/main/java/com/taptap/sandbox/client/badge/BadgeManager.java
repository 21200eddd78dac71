/*
 * Routes badge broadcasts by action to the handler registered for that action, then forwards the
 * parsed result to VActivityManager.
 */
package com.taptap.sandbox.client.badge;

import android.content.Intent;

import com.taptap.sandbox.client.ipc.VActivityManager;
import com.taptap.sandbox.remote.BadgerInfo;

import java.util.HashMap;
import java.util.Map;

public class BadgeManager {
    /**
     * Keyed by intent action, filled once in the static block; a second handler with the same
     * action would replace the first.
     */
    private static final Map<String, BadgeIntentHandler> handlers = new HashMap<>(10);

    private static void register(BadgeIntentHandler handler) {
        handlers.put(handler.getAction(), handler);
    }

    static {
        register(new LauncherBadger.AdwBadger());
        register(new LauncherBadger.ApexBadger());
        register(new LauncherBadger.AsusBadger());
        register(new LauncherBadger.HuaweiBadger());
        register(new LauncherBadger.SonyBadger());
        register(new AbstractBadger.HtcBadger());
    }

    /**
     * Returns false when no handler owns the intent's action. Otherwise it forwards whatever
     * buildBadgerInfo returns and reports true.
     */
    public static boolean dispatch(Intent intent) {
        BadgeIntentHandler handler = handlers.get(intent.getAction());
        if (handler == null) {
            return false;
        }
        BadgerInfo info = handler.buildBadgerInfo(intent);
        VActivityManager.get().notifyBadgerChange(info);
        return true;
    }
}
