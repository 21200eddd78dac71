// Stand-in for the sandbox engine's core (com.taptap.sandbox.client.core.VirtualCore), a native
// host that is not rebuilt. It keeps the list of packages installed in the sandbox (read from the
// APK files handed to installPackage) and reports the engine as launched once startup() ran.
// A launch runs, in this one process, what the engine runs in the game's new process: the host's
// onVirtualProcess, then the app hooks it set. Only the members the app's code calls.
package com.taptap.sandbox.client.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import com.taptap.sandbox.client.hook.delegate.TaskDescriptionDelegate;
import com.taptap.sandbox.client.stub.StubManifest;
import com.taptap.sandbox.remote.VAppInstallerParams;
import com.taptap.sandbox.remote.VAppInstallerResult;
import com.tds.sandbox.ISandboxObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VirtualCore {
    private static final VirtualCore INSTANCE = new VirtualCore();
    private static SettingConfig config;

    private final Map<String, PackageInfo> installed = new LinkedHashMap<>();
    private final List<ISandboxObserver> observers = new ArrayList<>();
    private Context context;
    private boolean launched;
    private VirtualInitializer initializer;
    private AppCallback appCallback;
    private TaskDescriptionDelegate taskDescriptionDelegate;
    private AppRequestListener appRequestListener;

    public static VirtualCore get() {
        return INSTANCE;
    }

    public static SettingConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public PackageManager getHostPackageManager() {
        return context.getPackageManager();
    }

    public void initialize(VirtualInitializer initializer) {
        this.initializer = initializer;
        if (initializer != null) initializer.onMainProcess();
    }

    public void startup(Context context, SettingConfig settingConfig) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = settingConfig;
        StubManifest.EXT_PACKAGE_NAME = settingConfig.getExtPackageName();
        launched = true;
    }

    public void waitForEngine() {
    }

    public boolean isEngineLaunched() {
        return launched;
    }

    /** The stand-in runs everything in the app's own process. */
    public boolean isMainProcess() {
        return true;
    }

    public boolean isServerProcess() {
        return false;
    }

    public boolean isVAppProcess() {
        return false;
    }

    public boolean isRequestedCoreServer() {
        return launched;
    }

    public boolean isRunInExtProcess(String packageName) {
        return false;
    }

    public void setAppCallback(AppCallback callback) {
        appCallback = callback;
    }

    public void setTaskDescriptionDelegate(TaskDescriptionDelegate delegate) {
        taskDescriptionDelegate = delegate;
    }

    public void setAppRequestListener(AppRequestListener listener) {
        appRequestListener = listener;
    }

    /** Starts an installed package's "process": the host's virtual-process set-up, then its app hooks. */
    public boolean launchApp(String packageName) {
        if (!isAppInstalled(packageName)) return false;
        if (initializer != null) initializer.onVirtualProcess();
        if (appCallback != null) {
            appCallback.beforeStartApplication(packageName, packageName, context);
            appCallback.beforeBindApplication(packageName, packageName);
            appCallback.beforeApplicationCreate(packageName, packageName, null);
            appCallback.afterApplicationCreate(packageName, packageName, null);
        }
        return true;
    }

    public void registerSandboxObserver(ISandboxObserver observer) {
        observers.add(observer);
    }

    /** Reads the package from the APK and records it; status 0 is success. */
    public synchronized VAppInstallerResult installPackage(Uri apk, VAppInstallerParams params) {
        VAppInstallerResult result = new VAppInstallerResult();
        if (context == null || apk == null || apk.getPath() == null || !new File(apk.getPath()).exists()) {
            result.status = -1;
            return result;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        if (info == null || info.packageName == null) {
            result.status = -2;
            return result;
        }
        if (info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apk.getPath();
            info.applicationInfo.publicSourceDir = apk.getPath();
            info.applicationInfo.uid = Process.myUid();
        }
        info.firstInstallTime = System.currentTimeMillis();
        info.lastUpdateTime = info.firstInstallTime;
        installed.put(info.packageName, info);
        result.status = 0;
        result.packageName = info.packageName;
        return result;
    }

    public synchronized boolean uninstallPackage(String packageName) {
        return installed.remove(packageName) != null;
    }

    public synchronized boolean isAppInstalled(String packageName) {
        return installed.containsKey(packageName);
    }

    public synchronized PackageInfo getInstalledPackage(String packageName) {
        return installed.get(packageName);
    }

    public synchronized List<PackageInfo> getInstalledPackages() {
        return new ArrayList<>(installed.values());
    }

    /** The engine's requests to the host from a sandboxed app; the stand-in makes none. */
    public interface AppRequestListener {
    }

    public abstract static class VirtualInitializer {
        public void onMainProcess() {
        }

        public void onVirtualProcess() {
        }

        public void onServerProcess() {
        }
    }
}
