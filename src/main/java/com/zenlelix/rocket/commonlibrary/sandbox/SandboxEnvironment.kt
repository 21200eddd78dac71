package com.zenlelix.rocket.commonlibrary.sandbox

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zenlelix.rocket.commonlibrary.bean.sandbox.TapBoxDeviceConfig
import java.util.HashMap

/**
 * Represents the host environment used to prepare and run sandboxed applications.
 */
interface SandboxEnvironment {

    fun isReady(): Boolean

    fun isSupported(): Boolean

    fun startApp(context: Context, packageName: String): Boolean

    fun isNotInstalling(packageName: String): Boolean

    fun getInstallTime(packageName: String): Long

    fun isAppInstalled(packageName: String): Boolean

    fun isLaunched(): Boolean

    fun isHidden(packageName: String): Boolean

    fun isInstalled(packageName: String): Boolean

    /**
     * Takes a list of file paths and answers with one Boolean for the whole list.
     */
    fun allFilesExist(paths: List<String>): Boolean

    fun removePackage(packageName: String)

    fun isEnabled(): Boolean

    fun applyConfig(config: TapBoxDeviceConfig)

    fun installApk(context: Context, packageName: String, apkPath: String)

    fun isUninstalling(context: Context, packageName: String): Boolean

    fun getAddonPackageName(): String

    /**
     * The return type is non-null, so a missing package cannot be reported as null here or by
     * getPackageInfo.
     */
    fun getAppInfo(packageName: String, flags: Int): ApplicationInfo

    fun getPackageInfo(packageName: String, flags: Int): PackageInfo

    fun getInstalledPackages(flags: Int): List<PackageInfo>

    fun openApp(context: Context, packageName: String)

    /**
     * Keys and values in apkPaths may be null, as the HashMap<String?, String?> type allows.
     */
    fun installSplitApks(context: Context, packageName: String, apkPaths: HashMap<String?, String?>)

    fun listAppInfos(limit: Int): List<ApplicationInfo>

}
