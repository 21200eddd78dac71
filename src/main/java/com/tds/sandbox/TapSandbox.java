/*
 * Process-wide singleton that fronts the virtual engine reached through VirtualCore and its
 * managers. startup and init prepare the engine, and most queries, launches and installs first
 * pass through checkLaunched, returning null, false or nothing while the engine is not launched.
 * In the main process, init registers activity callbacks that bind and unbind a caller binder to
 * each activity token. install performs the engine install on a new thread and reports through
 * InstallListener. The public static strings classify intent actions and the host package for
 * other classes, such as TapSettingConfig.
 */
package com.tds.sandbox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.taptap.sandbox.client.core.SettingConfig;
import com.taptap.sandbox.client.core.VirtualCore;
import com.taptap.sandbox.client.ipc.ServiceManagerNative;
import com.taptap.sandbox.client.ipc.VActivityManager;
import com.taptap.sandbox.client.ipc.VPackageManager;
import com.taptap.sandbox.client.ipc.VirtualStorageManager;
import com.taptap.sandbox.helper.Keep;
import com.taptap.sandbox.os.VEnvironment;
import com.taptap.sandbox.remote.HostActivityStart;
import com.taptap.sandbox.remote.VAppInstallerParams;
import com.taptap.sandbox.remote.VAppInstallerResult;
import com.taptap.sandbox.server.extension.VExtPackageAccessor;
import com.tds.sandbox.utils.EmulatorCheckUtil;

import java.io.File;
import java.util.List;

@Keep
public class TapSandbox {
    /**
     * The user id for the startActivity and startApp paths; the single-argument install uses 2
     * instead.
     */
    private final static int USER_ID = 0;
    private static final TapSandbox instance = new TapSandbox();
    /**
     * Volatile so that startup's write on one thread is seen by isSandboxProcess on others; it is
     * set only after VirtualCore startup returns without throwing.
     */
    private volatile boolean isStartupCalled = false;

    //自动兼容TapTap登录
    public static boolean AUTO_COMPAT_LOGIN = false;

    /**
     * Compared by isTapAction; these are non-final, so reassigning them changes which actions
     * match.
     */
    public static String TAP_SDK_CHECK_LIC_ACTION = "com.callevex.taptap.billing.CheckLicenseAct";
    public static String TAP_SDK_ANTI_ADDICTION_ACTION = "com.callevex.taptap.AntiAddiction.Action";
    public static String TAP_SDK_ACTION = "com.taptap.sdk.action";
    public static String TAP_TAP_PKG = "com.taptap";

    public static TapSandbox get() {
        return instance;
    }

    @Keep
    public interface InstallListener {
        void onSuccess(String apkPath, String packageName);

        void onFailure(String apkPath, int errCode);
    }

    @Keep
    public interface OnFeedbackClickListener {
        void onFeedbackClick(String packageName);
    }

    @Keep
    public interface OnExitClickListener {
        void onExitClick(String packageName);
    }

    /**
     * Each call registers a new observer rather than replacing one; exit events are ignored here,
     * and when the event comes from another process the listener runs on a binder thread.
     */
    public void addOnFeedbackClickListener(OnFeedbackClickListener listener) {
        VirtualCore.get().registerSandboxObserver(new ISandboxObserver.Stub() {
            @Override
            public void onFeedback(String packageName) {
                listener.onFeedbackClick(packageName);
            }

            @Override
            public void onExit(String packageName) {
            }
        });
    }


    public void addVirtualService(String name, IBinder service) {
        ServiceManagerNative.addService(name, service);
    }


    /**
     * True only on API 23 and above when readSysProperty returns false.
     */
    public boolean checkCompat(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return !EmulatorCheckUtil.getSingleInstance().readSysProperty(context, null);
    }

    public boolean checkLaunched() {
        return isLaunched();
    }

    boolean checkStartupCalled() {
        if (isStartupCalled) {
            return true;
        }
        return false;
    }

    public long getAppDataSize(String packageName, int userId) {
        return VirtualStorageManager.get().getAppDataSize(packageName, userId);
    }


    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
        if (!checkLaunched()) {
            return null;
        }
        return VPackageManager.get().getApplicationInfo(packageName, flags, 0);
    }

    /**
     * Picks the ext-process directory when isRunInExtProcess is true; unlike most methods, it is
     * not gated by checkLaunched.
     */
    public String getDataAppPackageDirectory(String packageName) {
        File file = isRunInExtProcess(packageName) ? VEnvironment.getDataAppPackageDirectoryExt(packageName) : VEnvironment.getDataAppPackageDirectory(packageName);
        return file.getAbsolutePath();
    }

    public List<ApplicationInfo> getInstalledApplications(int flags) {
        if (!checkLaunched()) {
            return null;
        }
        return VPackageManager.get().getInstalledApplications(flags, 0);
    }

    public List<PackageInfo> getInstalledPackages(int flags) {
        if (!checkLaunched()) {
            return null;
        }
        return VPackageManager.get().getInstalledPackages(flags, 0);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) {
        if (!checkLaunched()) {
            return null;
        }
        return VPackageManager.get().getPackageInfo(packageName, flags, 0);
    }

    /**
     * VirtualCore is initialized in every process, but the activity callbacks are registered only
     * in the main process.
     */
    public void init(Application application, VirtualCore.VirtualInitializer initializer) {
        VirtualCore.get().initialize(initializer);
        if (VirtualCore.get().isMainProcess()) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Does nothing unless the core server was requested.
                    if (!VirtualCore.get().isRequestedCoreServer()) {
                        return;
                    }
                    // The token is read from the Activity's mToken field through the mirror
                    // accessor, and a caller binder carried in the launching intent is bound to
                    // it.
                    IBinder token = mirror.android.app.Activity.mToken.get(activity);
                    IBinder sandboxCaller = HostActivityStart.getFromIntent(activity.getIntent());
                    if (sandboxCaller != null) {
                        VActivityManager.get().bindSandboxCaller(token, sandboxCaller);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (!VirtualCore.get().isRequestedCoreServer()) {
                        return;
                    }
                    IBinder token = mirror.android.app.Activity.mToken.get(activity);
                    // Unbinds by token whether or not a caller was bound in onActivityCreated.
                    VActivityManager.get().unBindSandboxCaller(token);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }
            });
        }
    }

    public void install(String apkPath, InstallListener listener) {
        // Default user id 2.
        install(apkPath, listener, 2);
    }

    public void install(final String apkPath, final InstallListener listener, int userId) {
        // When the engine is not launched, onFailure(-1) runs synchronously on the caller's
        // thread; otherwise both callbacks run on the new thread.
        if (!isLaunched()) {
            listener.onFailure(apkPath, -1);
            return;
        }
        final VAppInstallerParams params = new VAppInstallerParams(userId);
        new Thread(() -> {
            try {
                final VAppInstallerResult res = VirtualCore.get().installPackage(Uri.fromFile(new File(apkPath)), params);
                // Status 0 reports success with the installed package name; any other status is
                // passed through as the error code, and any exception becomes -1.
                if (res.status == 0) {
                    listener.onSuccess(apkPath, res.packageName);
                } else {
                    listener.onFailure(apkPath, res.status);
                }
            } catch (Exception e) {
                listener.onFailure(apkPath, -1);
            }
        }).start();
    }

    public boolean isAppInstalled(String packageName) {
        if (!checkLaunched()) {
            return false;
        }
        return VirtualCore.get().isAppInstalled(packageName);
    }

    public boolean isLaunched() {
        return VirtualCore.get().isEngineLaunched();
    }

    public boolean isRunInExtProcess(String packageName) {
        return VirtualCore.get().isRunInExtProcess(packageName);
    }

    public boolean isSandboxProcess() {
        // False until startup has completed; after that, true in the server process or a virtual
        // app process.
        if (!checkStartupCalled()) return false;

        return VirtualCore.get().isServerProcess() || VirtualCore.get().isVAppProcess();
    }

    public boolean isTapAction(String action) {
        return TextUtils.equals(TAP_SDK_ACTION, action) ||
                TextUtils.equals(TAP_SDK_CHECK_LIC_ACTION, action) ||
                TextUtils.equals(TAP_SDK_ANTI_ADDICTION_ACTION, action);

    }

    public boolean isTapTap() {
        // True only when the configured main package name equals TAP_TAP_PKG.
        String mainPackageName = VirtualCore.getConfig().getMainPackageName();
        return TextUtils.equals(TAP_TAP_PKG, mainPackageName);
    }

    public void removeVirtualService(String name) {
        ServiceManagerNative.removeService(name);
    }

    public boolean shouldSyncPackage(String packageName) {
        return VExtPackageAccessor.shouldSyncPackage(packageName);
    }

    public void startActivity(Intent intent) {
        if (!checkLaunched()) {
            return;
        }
        // Uses USER_ID; the Uri overload below passes the literal 0, the same value.
        VActivityManager.get().startActivity(intent, USER_ID);
    }

    public void startActivity(Uri uri) {
        if (!checkLaunched()) {
            return;
        }
        // Wraps the uri in an ACTION_VIEW intent with no component, so resolution is left to the
        // engine's activity manager.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        VActivityManager.get().startActivity(intent, 0);
    }

    public boolean startApp(String packageName) {
        if (!checkLaunched()) {
            return false;
        }
        return VActivityManager.get().launchApp(USER_ID, packageName);
    }

    public boolean startApp(String packageName, boolean useSfi) {
        if (!checkLaunched()) {
            return false;
        }
        // Sets the package's sfi flag before launching, so launchApp runs with the new setting in
        // place.
        VPackageManager.get().enableSfi(packageName, useSfi);
        return VActivityManager.get().launchApp(USER_ID, packageName);
    }

    public void startup(Context context, SettingConfig config) throws PackageManager.NameNotFoundException {
        // If startup throws, isStartupCalled stays false, so isSandboxProcess keeps returning
        // false.
        VirtualCore.get().startup(context, config);
        isStartupCalled = true;
    }

    public void startupEngineService() {
        // Outside the server process, this calls waitForEngine; the server process skips it.
        if (!VirtualCore.get().isServerProcess()) {
            VirtualCore.get().waitForEngine();
        }
    }

    public boolean syncPackage(String packageName) {
        return VExtPackageAccessor.syncPackage(packageName, false);
    }

    public boolean uninstall(String packageName) {
        if (!checkLaunched()) {
            return false;
        }
        return VirtualCore.get().uninstallPackage(packageName);
    }
}
