/*
 * Abstract engine configuration that answers policy questions for the host: which intents belong
 * to the host, which actions are Tap SDK actions, whether login compat is on, and that IO redirect
 * is enabled while shortcuts are not. filterIntent intercepts login activity intents for
 * com.tencent.mm and com.tencent.mobileqq when isAppInstalled reports the target as absent. It
 * then hands them to onWxLogin or onQQLogin, whose result decides whether the intent survives.
 * Subclasses supply homeActivity, which onHandleLauncherIntent uses for every launcher request.
 */
package com.tds.sandbox;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.taptap.sandbox.client.core.SettingConfig;
import com.taptap.sandbox.client.core.VirtualCore;
import com.taptap.sandbox.client.stub.StubManifest;
import com.taptap.sandbox.helper.Keep;
import com.taptap.sandbox.helper.compat.BuildCompat;

import java.io.File;

@Keep
public abstract class TapSettingConfig extends SettingConfig {
    public abstract Class<? extends Activity> homeActivity();

    /**
     * 是否直接使用真实的apk路径
     * @return true,使用真实的apk路径
     */
    @Override
    public boolean isUseRealApkPath(String packageName) {
        // Only this one package is forced to the real path; every other package follows the
        // parent's answer.
        if (packageName.equals("com.seeyon.cmp")) {
            return true;
        }
        return super.isUseRealApkPath(packageName);
    }

    @Override
    public boolean isNewExt() {
        boolean isMuchMemory = false;
        try {
            ApplicationInfo info = VirtualCore.get().getHostPackageManager().getApplicationInfo(StubManifest.EXT_PACKAGE_NAME, 0);
            File file = new File(info.sourceDir);
            // True when the ext package's APK exceeds 1.5 MiB (1,572,864 bytes); a 2,000,000-byte
            // file gives true, and a missing ext package gives false.
            if (file.length() > 1.5 * 1024 * 1024) {
                isMuchMemory = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return isMuchMemory;
    }


    /**
     * 是否为TapTap SDK的Action
     */
    @Override
    public boolean isTapAction(String action) {
        // Delegates to TapSandbox, so the three action constants there decide the answer.
        return TapSandbox.get().isTapAction(action);
    }

    @Override
    public boolean compatTapLogin() {
        return TapSandbox.AUTO_COMPAT_LOGIN;
    }

    /**
     * 是否允许创建快捷方式
     */
    @Override
    public boolean isAllowCreateShortcut() {
        return false;
    }

    @Override
    public boolean isHostIntent(Intent intent) {
        // An intent counts as the host's when its explicit component is in the main package, or
        // when its data uri uses the "market" scheme; any other case returns false.
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            if (TextUtils.equals(componentName.getPackageName(), getMainPackageName())) {
                //是否宿主自身
                return true;
            }
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            //是否market://协议
            if ("market".equals(scheme)) {
                return true;
            }
        }
        return false;
    }

    public boolean onWxLogin(String pkg) {
        // Shows a long toast and returns false, which makes filterIntent drop the intent; an
        // override returning true lets the original intent through.
        Toast.makeText(VirtualCore.get().getContext(), "暂不支持微信登陆!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * 过滤Intent
     */
    @Override
    public Intent filterIntent(Intent intent, String pkg) {
        // A null intent is returned as is, and only explicit intents whose class name ends with
        // the given suffix are examined.
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                if (TextUtils.equals(componentName.getPackageName(), "com.tencent.mm") &&
                        componentName.getClassName() != null &&
                        componentName.getClassName().endsWith("plugin.base.stub.WXEntryActivity")) { // 微信登陆
                    boolean realWx = VirtualCore.get().isAppInstalled("com.tencent.mm");
                    // When the target app is installed, the intent passes through unchanged.
                    if (!realWx) {
                        return onWxLogin(pkg) ? intent : null;
                    }
                } else if (TextUtils.equals(componentName.getPackageName(), "com.tencent.mobileqq") &&
                        componentName.getClassName() != null &&
                        componentName.getClassName().endsWith("com.tencent.open.agent.AgentActivity")) { // QQ登陆
                    boolean realQQ = VirtualCore.get().isAppInstalled("com.tencent.mobileqq");
                    if (!realQQ) {
                        return onQQLogin(pkg) ? intent : null;
                    }
                }
            }
        }
        return intent;
    }

    /**
     * Same contract as onWxLogin: false drops the intercepted intent, true keeps it.
     */
    public boolean onQQLogin(String pkg) {
        Toast.makeText(VirtualCore.get().getContext(), "暂不支持QQ登陆! 请按下返回键继续操作。", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public Intent onHandleLauncherIntent(Intent originIntent) {
        // originIntent is ignored; the result always targets homeActivity in the main package,
        // with FLAG_ACTIVITY_NEW_TASK.
        Intent homeIntent = new Intent();
        homeIntent.setComponent(new ComponentName(getMainPackageName(), homeActivity().getName()));
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return homeIntent;
    }

    @Override
    public boolean isEnableIORedirect() {
        return true;
    }

    /**
     * 虚拟Sdcard路径是否是Android+Data目录
     */
    @Override
    public boolean isEnableVirtualSdcardAndroidData() {
        // True below API 26 or when BuildCompat.isR() is true; for example, API 26 gives false
        // unless isR reports true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || BuildCompat.isR();
    }
}
