// Stand-in for the sandbox engine's storage service (com.taptap.sandbox.client.ipc.VirtualStorageManager):
// the data size of a sandboxed app is the size of its APK in the VirtualCore stand-in.
package com.taptap.sandbox.client.ipc;

import android.content.pm.PackageInfo;

import com.taptap.sandbox.client.core.VirtualCore;

import java.io.File;

public class VirtualStorageManager {
    private static final VirtualStorageManager INSTANCE = new VirtualStorageManager();

    public static VirtualStorageManager get() {
        return INSTANCE;
    }

    public long getAppDataSize(String packageName, int userId) {
        PackageInfo info = VirtualCore.get().getInstalledPackage(packageName);
        if (info == null || info.applicationInfo == null || info.applicationInfo.sourceDir == null) return 0;
        return new File(info.applicationInfo.sourceDir).length();
    }
}
