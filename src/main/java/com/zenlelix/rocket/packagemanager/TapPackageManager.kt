/*
 * Answers package queries and launches, uninstalls and installs apps, either through the device's
 * own PackageManager or through an injected SandboxEnvironment; each call picks one with its
 * inTapBox flag. One lazily created instance is reachable through several companion accessors. For
 * installs, installDownloadedApp chooses between a single APK and split APKs. A single APK goes
 * through installApk, which first opens read access on the file and its parent directories. Splits
 * are gathered into a name-to-path map for installFromDownload. installExistingApp copies a
 * locally installed app into the sandbox. Sandbox install failures are reported through
 * GameInstallNotifier instead of being thrown.
 */
package com.zenlelix.rocket.packagemanager

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import app.download.DownloadDetailTask
import com.taptap.installer.InstallConfig
import com.taptap.installer.SplitApkSeries
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import java.io.File
import java.util.HashMap
import java.util.regex.Pattern
import org.kodein.di.instance

class TapPackageManager {

    companion object {

        /**
         * SYNCHRONIZED makes racing threads share one instance built on first access. The JvmName
         * renames the Java getter, which would otherwise be getInstance() and clash with the
         * function of that name below; lazyInstance is renamed for the same reason.
         */
        @get:JvmName("instanceValue")
        val instance: TapPackageManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TapPackageManager() }

        // The forms the callers use for the same instance.
        @get:JvmName("lazyInstanceValue")
        val lazyInstance: TapPackageManager get() = instance
        fun get() = instance
        fun getInstance() = instance
        fun getLazyInstance() = instance
        fun getInstanceLazy() = instance
    }

    /**
     * Subclassing TypeToken keeps SandboxEnvironment as a type argument that Gson can read at
     * runtime.
     */
    class TapBoxServerTypeToken : com.google.gson.reflect.TypeToken<SandboxEnvironment>()

    // 通过依赖注入获取 TapBox 服务
    private val sandboxEnvironmentDelegate: Lazy<SandboxEnvironment> = BaseApplication.instance.instance<SandboxEnvironment>()
        .provideDelegate(this, TapPackageManager::sandboxEnvironment)

    /**
     * Each read goes through the Kodein-provided Lazy, so the environment is obtained when the
     * sandbox is first used.
     */
    val sandboxEnvironment: SandboxEnvironment
        get() {
            return sandboxEnvironmentDelegate.value
        }

    /**
     * 判断应用是否已安装
     * @param packageName
     * @param inTapBox 是否在 TapBox 中查询
     */
    fun isPackageInstalled(packageName: String?, inTapBox: Boolean = false) : Boolean {
        if(packageName.isNullOrEmpty()){
            return false
        }
        // The sandbox lookup is not guarded inside getPackageInfo, so its exceptions are turned
        // into false here.
        return kotlin.runCatching {
            getPackageInfo(packageName, 0, inTapBox) != null
        }.getOrDefault(false)
    }

    /**
     * 判断本地安装的版本是否比 TapBox 中的版本新
     */
    fun isUpdateAvailable(packageName: String?) : Boolean{
        if(packageName.isNullOrEmpty()){
            return false
        }
        val localVersionCode = kotlin.runCatching {
            getPackageInfo(packageName, 0, false)?.versionCode ?: -1
        }.getOrDefault(-1)
        val remoteVersionCode = kotlin.runCatching {
            getPackageInfo(packageName, 0, true)?.versionCode ?: -1
        }.getOrDefault(-1)
        // Examples: local 12 and sandbox 10 gives true; local 12 and no sandbox copy (-1) gives
        // true; equal codes, or no local copy, gives false.
        return localVersionCode > 0 && (remoteVersionCode <= 0 || localVersionCode > remoteVersionCode)
    }

    fun getApplicationInfo(packageName: String?, flags: Int, inTapBox: Boolean): ApplicationInfo? {
        if(packageName.isNullOrEmpty()){
            return null
        }
        // Exceptions from the sandbox lookup reach the caller unchanged.
        if(inTapBox){
            return sandboxEnvironment.getAppInfo(packageName, flags)
        }
        // The platform throws NameNotFoundException for unknown packages; runCatching maps that to
        // null.
        return runCatching {
            BaseApplication.instance.packageManager.getApplicationInfo(packageName, flags)
        }.getOrNull()
    }

    fun getPackageInfo(packageName: String?, flags: Int, inTapBox: Boolean): PackageInfo? {
        if(packageName.isNullOrEmpty()){
            return null
        }
        if(inTapBox){
            return sandboxEnvironment.getPackageInfo(packageName, flags)
        }
        return runCatching {
            BaseApplication.instance.packageManager.getPackageInfo(packageName, flags)
        }.getOrNull()
    }

    fun launchApp(context: Context, packageName: String?, inTapBox: Boolean): Boolean {
        if(packageName.isNullOrEmpty()){
            return false
        }

        if(inTapBox){
            // In TapBox mode the result comes from the sandbox's startApp, and no local intent is resolved.
            return sandboxEnvironment.startApp(context, packageName)
        }
        // This returns null when the package has no launcher activity, which sends control to the
        // fallback search below.
        val sourceIntent: Intent? = try {
            context.packageManager.getLaunchIntentForPackage(packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Fallback: query MAIN/HOME activities limited to the package, then build a LAUNCHER
        // intent for the first match. The intent stays null if nothing matches.
        val intent = if (sourceIntent == null) {
            val resolveIntent = Intent(Intent.ACTION_MAIN)
            resolveIntent.addCategory(Intent.CATEGORY_HOME)
            resolveIntent.setPackage(packageName)

            val apps = context.packageManager.queryIntentActivities(resolveIntent, 0)

            var i = 0
            val count = apps.size
            var ret: Intent? = null
            while (i < count) {
                val app = apps[i]
                val pkgName = app.activityInfo.packageName
                val className = app.activityInfo.name
                val comp = ComponentName(pkgName, className)
                if (packageName == pkgName) {
                    ret = Intent(Intent.ACTION_MAIN)
                    ret.addCategory(Intent.CATEGORY_LAUNCHER)
                    ret.component = comp
                    // Because of the break, the first matching activity in query order wins.
                    break
                }
                i++
            }
            ret
        } else {
            sourceIntent
        }
        if (intent != null) {
            try {
                // Assigning flags replaces any flags the launch intent carried with NEW_TASK
                // alone, which is needed when the context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Error) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returns true whenever an intent was found, even if startActivity threw, because those
        // exceptions are only printed.
        return intent != null
    }

    fun uninstallApp(context: Context, packageName: String?, inTapBox: Boolean) {
        // In the sandbox a null name does nothing. Locally, the system uninstall screen is opened
        // in a new task.
        if (inTapBox) {
            packageName?.let {
                sandboxEnvironment.removePackage(it)
            }
        }else{
            val uri = Uri.parse("package:$packageName")
            val intent = Intent(Intent.ACTION_DELETE, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * 安装apk(不分割包）
     * @param path
     * @param inTapBox 是否通过 TapBox 安装
     */
    fun installApk(context: Context, pkg: String, path: String, inTapBox: Boolean){
        // 需要设置文件读取权限
        parentsWorldReadable(path)
        // A sandbox failure is reported as a failed install and not rethrown; the local path hands
        // the file to InstallConfig.
        if (inTapBox) {
            runCatching {
                sandboxEnvironment.installApk(context, pkg, path)
            }.onFailure {
                GameInstallNotifier.notifyInstallFailed(pkg, true)
            }
        }else{
            InstallConfig.launchPath(path, context)
        }
    }

    @SuppressLint("SetWorldReadable","SetWorldWritable")
    private fun makeWorldAccessible(file: File?) {
        // runCatching swallows security exceptions from the permission calls.
        runCatching {
            if (file?.exists() == true) {
                // ownerOnly = false grants the bits to all users; execute on directories lets
                // other processes traverse them.
                file.setReadable(true, false);
                file.setExecutable(true, false);
            }
        }
    }

    /**
     * 为下载的apk文件及其父目录设置文件读取权限
     */
    private fun parentsWorldReadable(path: String?){
        // 需要设置文件读取权限
        runCatching {
            // The loop visits the file and then each parent until parentFile is null. For
            // /a/b/x.apk it visits x.apk, /a/b, /a and /; a bare "x.apk" visits only itself.
            if(path?.isNotEmpty() == true) {
                val singleFile = File(path)
                var tmp: File? = null
                while (singleFile.let { if (tmp != null) tmp = tmp?.parentFile else tmp = it;
                        tmp } != null) {
                    makeWorldAccessible(tmp)
                }
            }
        }
    }

    /**
     * 安装已下载apk
     * @param downInfo
     * @param inTapBox 是否通过 TapBox 安装
     */
    fun installDownloadedApp(context: Context, pkg: String, downInfo: DownloadDetailTask, inTapBox: Boolean) {
        // A null or empty partItems means a single-APK download, taken from mainItem.
        if(downInfo.partItems.isNullOrEmpty()) {
            val file = downInfo.mainItem ?: return
            // Uses the save path while isPatching is false. Otherwise it uses only the patch
            // destination, and only if that file exists.
            if (!file.isPatching) {
                installApk(context, pkg, file.filePath ?: return, inTapBox)
            } else if (file.patch != null && file.patch.getmDstFile() != null && File(file.patch.getmDstFile()).exists()) {
                installApk(context, pkg, file.patch.getmDstFile()!!, inTapBox)
            }
        } else if (downInfo.partItems != null) {
            // 设置apk读取权限
            val installPathMap = HashMap<String, String>()
            // The main APK is always keyed "base", next to the split entries.
            installPathMap["base"] = downInfo.mainItem.filePath
            // For "/d/game-123.config.arm64_v8a.apk", group 1 is "config.arm64_v8a". Names that do
            // not match are made readable but left out of the map, and a repeated category keeps
            // the later path.
            val pattern = Pattern.compile(".+-[0-9]+[\\.](.+).apk")
            downInfo.partItems?.also {
                for(info in it){
                    val filePath = info?.filePath
                    parentsWorldReadable(filePath)
                    if(filePath != null) {
                        val apkNameMatcher = pattern.matcher(filePath)
                        if (apkNameMatcher.find()) {
                            apkNameMatcher.group(1)?.also{ category -> installPathMap[category] = filePath }
                        }
                    }
                }
            }
            installFromDownload(context, installPathMap, downInfo, pkg, inTapBox)
            return
        }
    }

    private fun installFromDownload(
        context: Context,
        installPathMap: HashMap<String, String>,
        downInfo: DownloadDetailTask,
        packageName: String,
        inTapBox: Boolean
    ) {
        if (inTapBox) {
            runCatching {
                // The map is copied into the nullable-typed HashMap the sandbox method takes.
                sandboxEnvironment.installSplitApks(context, packageName, HashMap<String?, String?>(installPathMap))
            }.onFailure {
                GameInstallNotifier.notifyInstallFailed(packageName, true)
            }
        }else{
            val seriesBuild: SplitApkSeries.Builder = SplitApkSeries.Builder()
            // A null title becomes an empty app name.
            seriesBuild.setAppName(downInfo.state.title ?: "")
            // The task keeps no icon url.
            seriesBuild.setIcon("")
            // The builder gets displayName when it is present, and packageName otherwise.
            seriesBuild.setPkgName(downInfo.displayName ?: packageName)
            seriesBuild.setSplitApks(installPathMap)
            InstallConfig.launchSeries(seriesBuild.build(), context)
        }
    }

    /**
     * 安装已有应用
     * @param pkg
     */
    fun installExistingApp(context: Context, pkg: String) {
        // Does nothing when the package is not installed on the device.
        val app = getApplicationInfo(pkg, 0, false) ?: return
        val splitNames = app.splitSourceDirs
        if (!splitNames.isNullOrEmpty()) {
            val targets = HashMap<String, String>()
            targets["base"] = app.sourceDir
            for (it in splitNames) {
                if (it?.isNotEmpty() == true) {
                    val splitFile = File(it)
                    // Keys come from split file names, so split_config.arm64_v8a.apk becomes
                    // "split_config.arm64_v8a".
                    targets[splitFile.nameWithoutExtension] = it
                }
            }
            // An empty DownloadDetailTask is enough because the sandbox branch of
            // installFromDownload does not read it.
            installFromDownload(context, targets, DownloadDetailTask(), pkg, true)
        } else {
            // With no splits, the base APK path alone is installed into the sandbox.
            installApk(context, pkg, app.sourceDir, true)
        }
    }
}
