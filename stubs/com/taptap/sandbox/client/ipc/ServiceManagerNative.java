// Stand-in for the sandbox engine's service registry (com.taptap.sandbox.client.ipc.ServiceManagerNative).
package com.taptap.sandbox.client.ipc;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManagerNative {
    private static final Map<String, IBinder> SERVICES = new ConcurrentHashMap<>();

    public static void addService(String name, IBinder service) {
        if (name != null && service != null) SERVICES.put(name, service);
    }

    public static void removeService(String name) {
        if (name != null) SERVICES.remove(name);
    }

    public static IBinder getService(String name) {
        return name == null ? null : SERVICES.get(name);
    }
}
