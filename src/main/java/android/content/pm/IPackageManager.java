/*
 * Declares package-manager queries: permission checks, metadata for packages, applications and
 * components, uid and gid lookups, and intent and provider resolution. Most methods take a user
 * id, and each info or resolve call also takes a flags int.
 */
package android.content.pm;

import android.content.ComponentName;
import android.content.Intent;

public interface IPackageManager {
    int checkPermission(String permName, String pkgName, int userId);

    ActivityInfo getActivityInfo(ComponentName className, int flags, int userId);

    ApplicationInfo getApplicationInfo(String packageName, int flags, int userId);

    int[] getPackageGids(String packageName);

    PackageInfo getPackageInfo(String packageName, int flags, int userId);

    int getPackageUid(String packageName, int userId);

    /**
     * Works in the opposite direction from getPackageUid, and returns an array of package names.
     */
    String[] getPackagesForUid(int uid);

    ProviderInfo getProviderInfo(ComponentName className, int flags, int userId);

    /**
     * Receivers are described with ActivityInfo, not a separate type.
     */
    ActivityInfo getReceiverInfo(ComponentName className, int flags, int userId);

    ServiceInfo getServiceInfo(ComponentName className, int flags, int userId);

    ProviderInfo resolveContentProvider(String name, int flags, int userId);

    ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags, int userId);
}
