// Stand-in for the sandbox engine's settings base (com.taptap.sandbox.client.core.SettingConfig).
// The engine is a host that is not rebuilt; only the members the app's code reads or overrides,
// each answering plainly (off, or the intent as given) until a subclass says otherwise.
package com.taptap.sandbox.client.core;

import android.app.Service;
import android.content.Intent;

public abstract class SettingConfig {
    public abstract String getMainPackageName();

    public String getExtPackageName() {
        return getMainPackageName() + ".addon";
    }

    public boolean isUseRealApkPath(String packageName) {
        return false;
    }

    public boolean isNewExt() {
        return false;
    }

    public boolean isTapAction(String action) {
        return false;
    }

    public boolean compatTapLogin() {
        return false;
    }

    public boolean isAllowCreateShortcut() {
        return false;
    }

    public boolean isHostIntent(Intent intent) {
        return false;
    }

    public Intent filterIntent(Intent intent, String pkg) {
        return intent;
    }

    public Intent onHandleLauncherIntent(Intent originIntent) {
        return null;
    }

    public boolean isEnableIORedirect() {
        return false;
    }

    public boolean isEnableVirtualSdcardAndroidData() {
        return false;
    }

    public boolean allowInstallService() {
        return false;
    }

    public boolean bindForeground(Service service) {
        return false;
    }

    public boolean useSfiSandbox(String packageName) {
        return false;
    }

    public boolean useThemis(String packageName) {
        return false;
    }
}
