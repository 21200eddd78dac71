// Stand-in for the sandbox engine's add-on package sync (com.taptap.sandbox.server.extension.VExtPackageAccessor).
// The stand-in has no add-on process, so a package needs syncing only while it is installed in
// the sandbox, and a sync succeeds for such a package.
package com.taptap.sandbox.server.extension;

import com.taptap.sandbox.client.core.VirtualCore;

public class VExtPackageAccessor {
    public static boolean shouldSyncPackage(String packageName) {
        return VirtualCore.get().isAppInstalled(packageName);
    }

    public static boolean syncPackage(String packageName, boolean force) {
        return VirtualCore.get().isAppInstalled(packageName);
    }
}
