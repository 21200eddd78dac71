/*
 * Keeps a static name-to-binder registry shared across the whole process, backed by an
 * AssistantRepository built with argument 5. Lookups and removals follow the Map contract,
 * returning null for a name that holds no binder.
 */
package com.taptap.sandbox.server;

import android.os.IBinder;

import com.taptap.sandbox.helper.collection.AssistantRepository;

import java.util.Map;

public class ServiceCache {
    private static final Map<String, IBinder> services = new AssistantRepository<String, IBinder>(5);
    
    public static IBinder removeService(String name) {
        return services.remove(name);
    }
    
    public static void addService(String name, IBinder binder) {
        services.put(name, binder);
    }
    
    public static IBinder getService(String name) {
        IBinder binder = services.get(name);
        return binder;
    }
}
