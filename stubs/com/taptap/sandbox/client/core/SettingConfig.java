// Stand-in for the sandbox engine's settings base (com.taptap.sandbox.client.core.SettingConfig).
// The engine is a host that is not rebuilt; only the members the app's code reads or overrides.
package com.taptap.sandbox.client.core;

public abstract class SettingConfig {
    public abstract String getMainPackageName();

    public String getExtPackageName() {
        return getMainPackageName() + ".addon";
    }

    public boolean isUseRealApkPath(String packageName) {
        return false;
    }
}
