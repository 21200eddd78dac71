// Stand-in for the sandbox engine's activity service (com.taptap.sandbox.client.ipc.VActivityManager).
// The engine cannot run apps on this host: a launch succeeds only for a package installed in the
// VirtualCore stand-in, which runs the app hooks the host set.
package com.taptap.sandbox.client.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.taptap.sandbox.client.core.VirtualCore;

import java.util.HashMap;
import java.util.Map;

public class VActivityManager {
    private static final VActivityManager INSTANCE = new VActivityManager();
    private final Map<IBinder, IBinder> callers = new HashMap<>();

    public static VActivityManager get() {
        return INSTANCE;
    }

    public boolean launchApp(int userId, String packageName) {
        return VirtualCore.get().launchApp(packageName);
    }

    public void startActivity(Intent intent, int userId) {
        Context context = VirtualCore.get().getContext();
        if (context == null || intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no activity on the host handles it
        }
    }

    public synchronized void bindSandboxCaller(IBinder token, IBinder caller) {
        callers.put(token, caller);
    }

    public synchronized void unBindSandboxCaller(IBinder token) {
        callers.remove(token);
    }
}
