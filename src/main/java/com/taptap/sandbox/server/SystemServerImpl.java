/*
 * Serves SystemServer calls through a single instance created eagerly when the class is loaded.
 * The two identity strings are kept in a private SharedPreferences file taken from the VirtualCore
 * context.
 */
package com.taptap.sandbox.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.taptap.sandbox.client.core.VirtualCore;

public class SystemServerImpl extends SystemServer.SystemServerStub {
    private static final SystemServerImpl sInstance = new SystemServerImpl();
    /**
     * Initialized while sInstance is built during class loading, so VirtualCore must already have
     * a context before any code touches this class.
     */
    private final SharedPreferences preferences =
            VirtualCore.get().getContext().getSharedPreferences("tap_sandbox_system_pref", Context.MODE_PRIVATE);

    private SystemServerImpl() {
    }

    public static SystemServerImpl getInstance() {
        return sInstance;
    }

    @Override
    public void exit() {
        // Ends the whole hosting process with status 0; this method never returns.
        System.exit(0);
    }

    @Override
    public int getVersion() {
        return 316200000;
    }

    @Override
    public void setUserIdentity(String identity) {
        // apply writes to disk asynchronously, but a later get on the same preferences object sees
        // the new value at once.
        preferences.edit().putString("user_identity", identity).apply();
    }

    @Override
    public String getUserIdentity() {
        // Returns "unknown" until an identity has been stored.
        return preferences.getString("user_identity", "unknown");
    }

    @Override
    public void setDeviceIdentity(String identity) {
        preferences.edit().putString("device_identity", identity).apply();
    }

    @Override
    public String getDeviceIdentity() {
        return preferences.getString("device_identity", "unknown");
    }
}
