// Stand-in for the sandbox engine's package service (com.taptap.sandbox.client.ipc.VPackageManager):
// answers from the packages installed in the VirtualCore stand-in.
package com.taptap.sandbox.client.ipc;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.taptap.sandbox.client.core.VirtualCore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VPackageManager {
    private static final VPackageManager INSTANCE = new VPackageManager();
    private final Set<String> sfiPackages = new HashSet<>();

    public static VPackageManager get() {
        return INSTANCE;
    }

    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        return VirtualCore.get().getInstalledPackage(packageName);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags, int userId) {
        PackageInfo info = getPackageInfo(packageName, flags, userId);
        return info == null ? null : info.applicationInfo;
    }

    public List<PackageInfo> getInstalledPackages(int flags, int userId) {
        return VirtualCore.get().getInstalledPackages();
    }

    public List<ApplicationInfo> getInstalledApplications(int flags, int userId) {
        List<ApplicationInfo> list = new ArrayList<>();
        for (PackageInfo info : VirtualCore.get().getInstalledPackages()) {
            if (info.applicationInfo != null) list.add(info.applicationInfo);
        }
        return list;
    }

    public synchronized void enableSfi(String packageName, boolean enable) {
        if (enable) sfiPackages.add(packageName); else sfiPackages.remove(packageName);
    }
}
