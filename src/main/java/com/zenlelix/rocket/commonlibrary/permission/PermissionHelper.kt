/*
 * Checks and requests app permissions and sends the user to the matching system or vendor settings
 * screen. requestPermission returns at once when PermissionUtils reports the permission granted.
 * Otherwise it shows an explanation dialog on the top activity and only then asks PermissionUtils;
 * a permanent denial leads to a second dialog pointing at the app details page. The settings
 * openers try lists of explicit component names in order, launch the first one that resolves and
 * starts, and otherwise fall back to broader Settings actions, dropping any failure at the last
 * step. Overlay permission is checked a different way on each API level range.
 */
package com.zenlelix.rocket.commonlibrary.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.booster.DeviceInfo
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getAppLabel
import com.zenlelix.rocket.commonlibrary.view.DialogFactory

/**
 * Stateless singleton; the lists below are read-only lookup tables shared by the settings openers.
 */
@SuppressLint("PrivateApi")
object PermissionHelper {

    /**
     * Vendor auto-start screens as package-to-activity pairs, tried in this order by
     * openAutoStartSettings. A package can appear more than once with different activity classes,
     * and the first pair that resolves and starts wins.
     */
    private val autoStartActivities = listOf(
            "com.miui.securitycenter" to "com.miui.appmanager.ApplicationsDetailsActivity",
            "com.letv.android.letvsafe" to "com.letv.android.letvsafe.AutobootManageActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.optimize.process.ProtectActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity",
            "com.meizu.safe" to "com.meizu.safe.permission.SmartBGActivity",
            "com.coloros.safecenter" to "com.coloros.safecenter.permission.startup.StartupAppListActivity",
            "com.coloros.safecenter" to "com.coloros.safecenter.startupapp.StartupAppListActivity",
            "com.oppo.safe" to "com.oppo.safe.permission.startup.StartupAppListActivity",
            "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity",
            "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager",
            "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
            "com.samsung.android.lool" to "com.samsung.android.sm.battery.ui.BatteryActivity",
            "com.samsung.android.lool" to "com.samsung.android.sm.ui.battery.BatteryActivity",
            "com.htc.pitroad" to "com.htc.pitroad.landingpage.activity.LandingPageActivity",
            "com.asus.mobilemanager" to "com.asus.mobilemanager.MainActivity",
            "com.transsion.phonemanager" to "com.itel.autobootmanager.activity.AutoBootMgrActivity"
    )

    /**
     * Vendor battery and background screens, tried in order by openPowerSavingSettings; only the
     * last pair gets extra package arguments.
     */
    private val powerSavingActivities = listOf(
        "com.vivo.abe" to "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity",
        "com.iqoo.powersaving" to "com.iqoo.powersaving.PowerSavingManagerActivity",
        "com.miui.powerkeeper" to "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
    )

    /**
     * ${'$'} produces a literal dollar sign, so the class name is the nested
     * Settings$TetherSettingsActivity. openWirelessSettings uses this map on devices that are not
     * HarmonyOS.
     */
    private val settingsFallbackActivities = hashMapOf("com.android.settings" to "com.android.settings.Settings${'$'}TetherSettingsActivity")

    fun openOverlaySettings(context: Context) {
        // On API 26 and above the intent carries no package uri; on 23–25 it targets this package;
        // below 23 nothing is launched. No FLAG_ACTIVITY_NEW_TASK is added here, so the context
        // must be able to start activities directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                data = Uri.parse("package:${context.packageName}")
            })
        }
    }

    /**
     * Used after a "don't ask again" denial. If no activity is on top, back runs at once.
     * Otherwise back runs after the app details page is launched on confirm, and is also passed as
     * the cancel handler.
     */
    private fun showOpenSettingsDialog(back: () -> Unit) {
        val activity = findTopActivity()
        if (activity == null) {
            back()
            return
        }
        DialogFactory.showDialog(
                activity,
                title = activity.getString(R.string.alertDiscoveryGetGameTitle),
                message = activity.getString(R.string.tap_booster_open_permission_error),
                confirmText = activity.getString(R.string.calendar_month_picker_confirm),
                cancelText = activity.getString(R.string.boost_exit_dialog_forbidden),
                onConfirm = {
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // Uri.fromParts builds package:<name>, so the details page opens for this
                        // app, where the user can grant the permission by hand.
                        data = Uri.fromParts("package", activity.packageName, null)
                    })
                    back()
                },
                cancel = back
        )
    }

    /**
     * 是否拥有悬浮窗权限
     */
    @Suppress("DEPRECATION")
    @SuppressLint("PrivateApi")
    fun hasOverlayPermission(context: Context): Boolean {
        // Below 23 the check uses reflection, on 23–25 Settings.canDrawOverlays, and on 26 and
        // above AppOpsManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 以下通过反射调用 AppOpsManager.checkOp()
            return try {
                val klass = Class.forName("android.content.Context")
                // APP_OPS_SERVICE is static, so field.get works with the class object. A null or
                // non-String value returns false before any service lookup.
                val field = klass.getDeclaredField("APP_OPS_SERVICE")
                field.isAccessible = true
                val value = field.get(klass) as? String ?: return false
                // getSystemService is called reflectively on the caller's context.
                val objectAppOpsManager = klass.getMethod("getSystemService", String::class.java).invoke(context, value)
                val klassAppOpsManager = Class.forName("android.app.AppOpsManager")
                val filedMODE_ALLOWED = klassAppOpsManager.getDeclaredField("MODE_ALLOWED");
                filedMODE_ALLOWED.isAccessible = true
                // checkOp(int, int, String) receives a raw op code, the calling uid and this
                // package. Its result is compared with MODE_ALLOWED, which is also read
                // reflectively, so any other mode gives false.
                val methodCheckOp = klassAppOpsManager.getMethod("checkOp", Int::class.java, Int::class.java, String::class.java)
                (methodCheckOp.invoke(objectAppOpsManager, 24, Binder.getCallingUid(), context.packageName) as Int) == filedMODE_ALLOWED.getInt(klassAppOpsManager)
            } catch (_: Exception) {
                // Any reflection failure, such as a missing field or method or a bad cast, counts
                // as not granted.
                false
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 6.0、7.x 可以用sdk中的api
            return Settings.canDrawOverlays(context)
        } else {
            // 8.0及以上使用 AppOpsManager.checkOpNoThrow()
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // checkOpNoThrow returns a mode instead of throwing. Both MODE_ALLOWED and
            // MODE_IGNORED are treated as granted below, so only other modes give false.
            val result = appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, // 可以直接传递字符串 "android:system_alert_window"
                    Process.myUid(),
                    context.packageName
            )

            // AppOpsManager.MODE_ALLOWED = 0, AppOpsManager.MODE_IGNORED = 1
            return result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_IGNORED
        }
    }

    /**
     * 请求悬浮窗权限
     */
    fun requestOverlayPermission(context: Context) {
        // Settings are opened only when not granted. The user's choice is not reported back, so
        // callers must check again with hasOverlayPermission.
        if (!hasOverlayPermission(context)) {
            openOverlaySettings(context)
        }
    }

    /**
     * permission is a PermissionConstants group name, expanded to its manifest permissions before
     * PermissionUtils.isGranted checks them.
     */
    fun hasPermission(permission: String): Boolean = PermissionUtils.isGranted(*PermissionConstants.getPermissions(permission))

    /**
     *  电池白名单|后台管理
     */
    fun openPowerSavingSettings(context: Context, pkgName: String) {
        // Tries three tiers in turn: vendor screens, then a generic battery or app details intent,
        // and in the outer catch app details and then the main Settings screen.
        try {
            var isSuccess = false
            // One Intent is reused for every candidate; only its component changes, and any extras
            // put on it stay for later tries.
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            for ((packageName, activityName) in powerSavingActivities) {
                intent.component = ComponentName(packageName, activityName)
                // resolveActivity returns null when the component isn't installed, so missing
                // vendor screens are skipped without a launch attempt.
                if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        if (activityName == "com.miui.powerkeeper.ui.HiddenAppsConfigActivity") {
                            intent.putExtra("package_name", pkgName)
                            // getApplicationInfo throws for an unknown pkgName. The inner catch
                            // logs the error and the loop moves on to the next candidate, with the
                            // package_name extra still set.
                            intent.putExtra("package_label", context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA).let { info ->
                                context.packageManager.getApplicationLabel(info)
                            })
                        }
                        context.startActivity(intent)
                        isSuccess = true
                        break
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (!isSuccess) {
                // On API 23 and above this opens the battery optimization list; on older versions
                // it opens pkgName's app details. If startActivity throws, the outer catch tries
                // again.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent(
                            Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                    )
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.parse("package:$pkgName")
                    }
                }
                context.startActivity(intent)
            }
        } catch(_: Throwable) {
            // Reached on any throw above. App details is tried first, then plain Settings, and a
            // final failure is silently ignored.
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:$pkgName")
                context.startActivity(intent)
            } catch (_: Throwable) {
                try {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                } catch (_: Throwable) {

                }
            }
        }
    }

    /**
     *  通知设置
     */
    fun openNotificationSettings(context: Context) {
        try {
            // On 26 and above the platform extra EXTRA_APP_PACKAGE names the app. Below 26 the
            // same action is sent with the string keys app_package and app_uid. This first attempt
            // adds no NEW_TASK flag; if it throws, the catch retries with one.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
            } else {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra("app_package", context.packageName)
                    putExtra("app_uid", context.applicationInfo.uid)
                }
            }
            context.startActivity(intent)
        } catch (_: Throwable) {
            // Fallback chain: this app's details page, then plain Settings, then silent give-up.
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:${context.packageName}")
                context.startActivity(intent)
            } catch (_: Throwable) {
                try {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                } catch (_: Throwable) {

                }
            }
        }
    }

    /**
     * 打开无线网络/网络共享设置
     */
    fun openWirelessSettings(context: Context) {
        // Stays false unless one of the listed components actually started.
        var result = false
        try {
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // HarmonyOS devices target the wireless settings activity; all other devices use the
            // tether screen from settingsFallbackActivities.
            val targetMap = if (DeviceInfo.isHarmonyOs()) {
                hashMapOf("com.android.settings" to "com.android.settings.Settings${'$'}WirelessSettingsActivity")
            } else {
                settingsFallbackActivities
            }
            for (set in targetMap) {
                intent.component = ComponentName(set.key, set.value)
                if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        context.startActivity(intent)
                        result = true
                        break
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Throwing sends the "nothing matched" case into the same catch as real errors, so
            // both end on the top-level Settings screen.
            if (!result) throw IllegalStateException("")
        } catch (_: Throwable) {
            try {
                context.startActivity(Intent(Settings.ACTION_SETTINGS))
            } catch (_: Throwable) {

            }
        }
    }

    /**
     * 自启动设置
     */
    fun openAutoStartSettings(context: Context, pkgName: String) {
        try {
            var isSuccess = false
            val intent = Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Same resolve-then-start loop as openPowerSavingSettings. For example, if the first
            // pair is not installed, resolveActivity returns null and the next pair is tried.
            for ((packageName, activityName) in autoStartActivities) {
                intent.component = ComponentName(packageName, activityName)
                if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        // Only this entry needs package_name. Because the intent is reused, the
                        // extra stays on it if this start fails and later pairs are tried.
                        if (activityName == "com.miui.appmanager.ApplicationsDetailsActivity") {
                            intent.putExtra("package_name", pkgName)
                        }
                        context.startActivity(intent)
                        isSuccess = true
                        break
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Throwing forces the app details and then Settings fallback whenever no vendor screen
            // started.
            if (!isSuccess) throw IllegalStateException("")
        } catch (_: Throwable) {
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:$pkgName")
                context.startActivity(intent)
            } catch (_: Throwable) {
                try {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                } catch (_: Throwable) {

                }
            }
        }
    }

    /**
     * 申请权限
     */
    fun requestPermission(
            permission: String,
            cancel: (() -> Unit)? = null,
            result: () -> Unit,
    ) {
        // When already granted, result runs synchronously and no dialog is shown.
        if (hasPermission(permission)) {
            result()
            return
        }
        // The nullable cancel is wrapped because showPermissionDialog needs a non-null callback.
        showPermissionDialog(permission, cancel = {
            cancel?.invoke()
        }, back = {
            PermissionUtils.permission(permission).run {
                // If all permissions are granted, result runs. If any is denied forever, the
                // settings dialog is shown, and each of its exits calls cancel. Any other denial
                // calls cancel directly.
                callback { isAllGranted, granted, deniedForever, denied ->
                    if (isAllGranted) {
                        result()
                    } else if (deniedForever.isNotEmpty()) { // 勾选了不在提示，弹设置框
                        showOpenSettingsDialog {
                            cancel?.invoke()
                        }
                    } else {
                        cancel?.invoke()
                    }
                }
                // request() is called after callback so the handler is registered before the
                // system prompt appears.
                request()
            }
        })
    }

    /**
     * 申请权限前的说明弹窗
     */
    fun showPermissionDialog(
            permission: String,
            cancel: () -> Unit,
            back: () -> Unit,
    ) {
        // With no top activity, back runs directly, so requestPermission goes straight to the
        // system request without an explanation.
        val activity = findTopActivity()
        if (activity == null) {
            back()
            return
        }
        // The message is chosen by the permission string, and each string gets the app label
        // filled in. Any other permission gets an empty message.
        val message = when(permission) {
            PermissionConstants.CAMERA -> {
                activity.getString(R.string.tap_booster_widget_request_camera_permission, activity.getAppLabel())
            }
            Manifest.permission.READ_PHONE_STATE -> {
                activity.getString(R.string.tap_booster_installer_read_phone_permission_pre_tips, activity.getAppLabel())
            }
            PermissionConstants.STORAGE -> {
                activity.getString(R.string.tap_booster_installer_install_permission_pre_tips, activity.getAppLabel())
            }
            Manifest.permission.WRITE_SETTINGS -> {
                activity.getString(R.string.tap_booster_widget_request_write_settings_permission, activity.getAppLabel())
            }
            else -> {
                ""
            }
        }
        // Confirm runs back, which starts the actual request; dismissing runs cancel.
        DialogFactory.showDialog(
                activity,
                activity.getString(R.string.tap_booster_installer_request_permissions),
                message,
                confirmText = activity.getString(R.string.tap_booster_installer_to_authorize),
                cancelText = activity.getString(R.string.boost_exit_dialog_forbidden),
                onConfirm = { back() },
                cancel = { cancel() }
        )
    }
}
