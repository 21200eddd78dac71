/*
 * Keeps an in-memory set of user-installed package names. The first getDeviceUserPackages call
 * fills the set from the package manager. It keeps only apps with neither the system nor the
 * updated-system flag that are also absent from marketPackages. After that, install and uninstall
 * events from GameInstallNotifier update the set. That observer is registered when the object is
 * first initialized. Callers take turns through the loading flag and each receives a copy of the
 * set.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.devicepackages

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.constants.marketPackages
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

object DevicePackagesHelper {
    /**
     * The set is synchronized because notifier callbacks and the IO-dispatched loader can touch it
     * from different threads.
     */
    private val installedPackages: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * This flag is set before the system query runs, and loadUserPackages sets it back to false if
     * that query throws.
     */
    private var isLoaded: Boolean = false

    private val loading = AtomicBoolean(false)

    init {
        GameInstallNotifier.addObserver(this::onPackageChanged)
    }

    private fun onPackageChanged(installData: GameInstallNotifier.AppInstallData) {
        // Events with tapBox set never change the set.
        if (installData.tapBox) return
        when (installData.installState) {
            GameInstallNotifier.InstallState.Installed -> {
                installedPackages.add(installData.pkgName)
                logWarningWithBriroRexTag("${Thread.currentThread().name}DevicePackagesHelper: install package ${installData.pkgName} installed size ${installedPackages.size}")
            }
            GameInstallNotifier.InstallState.UnInstalled -> {
                installedPackages.remove(installData.pkgName)
                logWarningWithBriroRexTag("${Thread.currentThread().name}DevicePackagesHelper: remove package ${installData.pkgName} installed size ${installedPackages.size}")
            }
            else -> {}
        }
    }

    private fun loadUserPackages(): List<String> {
        val packages: List<PackageInfo>? =
                try {
                    // A failure here gives an empty list and clears the loaded mark so a later
                    // call queries again.
                    BaseApplication.instance.packageManager.getInstalledPackages(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    isLoaded = false
                    null
                }
        val list: MutableList<String> = ArrayList()
        if (packages != null) {
            for (packageInfo in packages) {
                // Packages without applicationInfo are skipped entirely.
                val flags = packageInfo.applicationInfo?.flags ?: continue
                // A masked result of 0 means the flag bit is clear, so both tests pass only for
                // apps that are neither system apps nor updated system apps.
                if ((flags and ApplicationInfo.FLAG_SYSTEM) <= 0
                        && (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) <= 0
                        && packageInfo.packageName != null
                        && !marketPackages.contains(packageInfo.packageName)) {
                    list.add(packageInfo.packageName)
                }
            }
        }
        return list
    }

    /**
     * A caller that finds loading already true polls every 100 ms until it can claim the flag.
     * Only one caller at a time therefore loads or copies the set.
     */
    suspend fun getDeviceUserPackages(): List<String> = withContext(Dispatchers.IO) {
        // wait until no other caller is reading the package set
        while (!loading.compareAndSet(false, true)) {
            delay(100)
        }
        if (!isLoaded) {
            isLoaded = true
            // The results are added with addAll rather than replacing the set, so packages already
            // added by install events are kept.
            installedPackages.addAll(loadUserPackages())
            logWarningWithBriroRexTag("${Thread.currentThread().name}getDeviceUserPackages: load from system ${installedPackages.size}")
        }
        logWarningWithBriroRexTag("${Thread.currentThread().name}getDeviceUserPackages: return from memory cache ${installedPackages.size}")
        val list = try {
            // Iterating a synchronizedSet requires holding its lock, so toList runs inside
            // synchronized on the same set.
            synchronized(installedPackages) { installedPackages.toList() }
        } catch (e: Throwable) {
            mutableListOf<String>()
        }
        loading.set(false)
        return@withContext list
    }
}
