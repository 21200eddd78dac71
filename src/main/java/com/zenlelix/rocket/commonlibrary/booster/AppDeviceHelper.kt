/*
 * Groups device, locale, network, icon and login-gating helpers into one singleton. The login gate
 * is the only multi-step path: triggerPermissionCheck builds a NeedBlockCheck, wraps the caller's
 * callback in a CallbackGate and hands an ActionListener to UserRouter.checkLoginState. The
 * listener either runs the gate at once or fetches ID card data and lets ConsentResultHandler
 * choose between the bare check and the gate. The other helpers are standalone queries over system
 * services, BoosterState2 config and MMKV, plus getAppIcon, which fills the weak-reference
 * iconCache read by later lookups.
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.LoginCallback
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.constants.MainTabIndex
import com.zenlelix.rocket.commonlibrary.extension.getFreshmanUnclaimedActivities
import com.zenlelix.rocket.commonlibrary.extension.logInfoWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityStateChecker
import org.kodein.di.instance
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Locale

object AppDeviceHelper {

    /**
     * Decides what follows the ID card lookup. When show is true and teenHasConsent is true, and
     * the caller asked for the teen check, only the newcomer check runs and the caller's callback
     * is skipped. Any other shown result runs the gated callback, and show=false runs only the
     * newcomer check. Example: show=true with the teen check off runs wrapCallBack.
     */
    private class ConsentResultHandler(
        private val checkIdCardIsTeen: Boolean,
        private val newcomerCheck: () -> Boolean,
        private val wrapCallBack: () -> Unit
    ) : (Boolean, Boolean) -> Unit {

        override fun invoke(show: Boolean, teenHasConsent: Boolean) {
            if (show && checkIdCardIsTeen && teenHasConsent) {
                newcomerCheck.invoke()
            } else {
                if (show) {
                    wrapCallBack.invoke()
                } else {
                    newcomerCheck.invoke()
                }
            }
        }
    }

    /**
     * Login result listener passed to checkLoginState; only the register and retry outcomes
     * continue the flow, while success and failure do nothing here. Its callback is the
     * CallbackGate, not the caller's raw callback.
     */
    private class ActionListener(
        private val isForce: Boolean,
        private val callback: () -> Unit,
        private val checkIdCardIsTeen: Boolean,
        private val newcomerCheck: () -> Boolean
    ) : LoginCallback {

        override fun onLoginSuccess() {
        }

        /**
         * Without isForce the gate runs at once; with it, ID card data is fetched first and
         * ConsentResultHandler picks the next step. If the user data interface is null, nothing
         * runs.
         */
        override fun onLoginRegister() {
            if (!isForce) {
                callback.invoke()
                return
            }
            UserRouter.getUserDataInterface()?.fetchIDCard(callback = ConsentResultHandler(checkIdCardIsTeen, newcomerCheck, callback))
        }

        override fun onLoginFailed() {
        }

        override fun onLoginRetry() {
            // A retry runs the gate directly and skips the ID card lookup, even when isForce is
            // set.
            callback.invoke()
        }
    }

    /**
     * Reading value forces the lazy delegate, so the injected instance is resolved only when one
     * of these two getters is called.
     */
    private fun getTapADTaskServer(delegate: Lazy<ActivityRouter>): ActivityRouter {
        return delegate.value
    }

    private fun getNewcomerTaskServer(delegate: Lazy<ActivityStateChecker>): ActivityStateChecker {
        return delegate.value
    }

    /**
     * Returns true, after switching to the My Game tab, when login is needed, the router reports
     * unclaimed freshman activities and the newcomer activity is not enabled; otherwise it returns
     * false. Example: needBlock=true, one unclaimed activity and isActivityEnabled()=false opens
     * the tab and returns true.
     */
    private class NeedBlockCheck(
        private val needBlock: Boolean,
        private val activityRouterDelegate: Lazy<ActivityRouter>,
        private val activityStateCheckerDelegate: Lazy<ActivityStateChecker>
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            // This is evaluated on every call, so the activity router is resolved even when
            // needBlock is false.
            val hasFreshmanTask = getTapADTaskServer(activityRouterDelegate).getFreshmanUnclaimedActivities().isNullOrEmpty().not()
            // 新手任务服务只在前两个条件满足时才取用
            val newcomerCheckBlocked = needBlock && hasFreshmanTask &&
                    !getNewcomerTaskServer(activityStateCheckerDelegate).isActivityEnabled()
            if (newcomerCheckBlocked) {
                AppActions.openMainTab(MainTabIndex.INDEX_MY_GAME, force = true)
            }
            return newcomerCheckBlocked
        }
    }

    /**
     * Runs the caller's callback only when the newcomer check did not block; by then the check may
     * already have switched tabs.
     */
    private class CallbackGate(
        private val newcomerCheck: () -> Boolean,
        private val callback: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            if (!newcomerCheck.invoke()) {
                callback.invoke()
            }
        }
    }

    /**
     * Entry point of the login gate. The context defaults to the current top activity, and the
     * call returns silently when there is none. Parameters go to checkLoginState as follows: scene
     * as keyLoginFromPage, timeout as keyLoginGameId, extra as keyLoginTapTapID, isForce as
     * checkIdCard, checkIdCardIsTeen as isTeen and needBlock as alwaysShow.
     */
    fun triggerPermissionCheck(
        context: Context? = ActivityUtils.getTopActivity(),
        triggerEvent: String = "byUserHeader",
        scene: Int = 1,
        timeout: Long = 0,
        extra: Long? = null,
        isForce: Boolean = false,
        checkIdCardIsTeen: Boolean = false,
        needBlock: Boolean = false,
        callback: () -> Unit
    ) {
        context ?: return
        // These are delegated properties, so nothing is fetched from the DI container until
        // NeedBlockCheck reads them through the lazy wrappers.
        val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()
        val activityStateChecker: ActivityStateChecker by BaseApplication.instance.di.instance()
        // Elvis binds tighter than &&, so this reads as (token not valid) && (not logged in), with
        // each side counting as true when the user data interface is null. It is computed once
        // here, before any login happens.
        val isNeedLogin = UserRouter.getUserDataInterface()?.isTokenValid()?.not() ?: true
                && UserRouter.getUserDataInterface()?.isUserLoggedIn()?.not() ?: true
        // The block flag is isNeedLogin from above; the needBlock parameter only reaches
        // checkLoginState as alwaysShow.
        val newcomerCheck = NeedBlockCheck(
            needBlock = isNeedLogin,
            activityRouterDelegate = lazy { activityRouter },
            activityStateCheckerDelegate = lazy { activityStateChecker }
        )
        val wrapCallBack = CallbackGate(
            newcomerCheck = newcomerCheck,
            callback = callback,
        )
        UserRouter.checkLoginState(
            context = context,
            triggerEvent = triggerEvent,
            keyLoginFromPage = scene,
            keyLoginGameId = timeout,
            keyLoginTapTapID = extra,
            loginIgnoreGuest = false,
            checkIdCard = isForce,
            isTeen = checkIdCardIsTeen,
            alwaysShow = needBlock,
            onHandle = ActionListener(
                isForce = isForce,
                callback = wrapCallBack,
                checkIdCardIsTeen = checkIdCardIsTeen,
                newcomerCheck = newcomerCheck
            )
        )
    }

    /**
     * Any exception from the notification manager is logged, and notifications are then reported
     * as enabled.
     */
    fun isNotificationEnabled(context: Context): Boolean {
        return try {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            logInfoWithBriroRexTag("checkPermissionNotification error, ${e.message}")
            true
        }
    }

    /**
     * Tries the per-app notification settings screen; if building or starting the intent throws,
     * it falls back to the app details settings screen.
     */
    fun openNotificationSettings(context: Context) {
        val mIntent = Intent()
        try {
            val mSdkVersion = Build.VERSION.SDK_INT//拿到sdk版本号
            mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            mIntent.let {
                if (mSdkVersion >= Build.VERSION_CODES.O) {
                    // On API 26+ the package is also passed as EXTRA_APP_PACKAGE; the app_package
                    // and app_uid extras below are added on every version.
                    mIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    mIntent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid)
                }
                mIntent.putExtra("app_package", context.packageName)
                mIntent.putExtra("app_uid", context.getApplicationInfo().uid)
                context.startActivity(mIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.launchAppDetailsSettings()
        }
    }

    /**
     * True only when the device is connected, a SIM is present and airplane mode is off, so a
     * device on Wi-Fi with no SIM returns false.
     */
    fun canUseNetwork(): Boolean {
        return NetworkUtils.isConnected() && hasSimCard(BaseApplication.instance) && !isAirplaneModeOn()
    }

    /**
     * Only an absent or unknown SIM state counts as missing. Locked or not-ready states, and any
     * exception from the telephony service, count as present.
     */
    fun hasSimCard(context: Context): Boolean {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simState = telephonyManager.simState
            if (simState == TelephonyManager.SIM_STATE_ABSENT
                || simState == TelephonyManager.SIM_STATE_UNKNOWN
            ) {
                return false
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    /**
     * A missing setting falls back to 0, which reads as off.
     */
    fun isAirplaneModeOn(): Boolean {
        return Settings.Global.getInt(
            BaseApplication.instance.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) == 1
    }

    /**
     * An exact, case-sensitive comparison with the channel name.
     */
    fun isGooglePlay() = ChannelManager.getChannel() == "GooglePlay"

    /**
     * The area code is upper-cased with the root locale, so "io" and "IO" both match; a missing
     * config or area gives false.
     */
    fun isIoRegion(): Boolean {
        val userData = BoosterState2.getAppBuildConfig()
        val regionCode = userData?.area?.uppercase(Locale.ROOT)
        if (regionCode == "IO")
            return true
        return false
    }

    fun isUserLoggedIn(): Boolean {
        return BoosterState2.isUserLogined()
    }

    /**
     * Maps a package name to its icon. Values are weak references, so an entry can hold a cleared
     * referent; getAppIcon treats that as a miss and reloads. Only this object can replace the
     * map.
     */
    var iconCache: HashMap<String, WeakReference<out Drawable>> = HashMap()
        private set

    // 按密度换算，结果保留符号并向远离零的方向取整
    fun dpToPx(dp: Float): Float {
        val density = Resources.getSystem().displayMetrics.density
        val sign = Math.signum(dp)
        return (Math.abs(dp * density) + 0.5f) * sign
    }

    /**
     * Same computation for Int input; dp*density is already a Float, so this result is also
     * unrounded, e.g. 5 at density 3.0 gives 15.5.
     */
    fun dpToPxInt(dp: Int): Float {
        val density = Resources.getSystem().displayMetrics.density
        val sign = Integer.signum(dp)
        return (Math.abs(dp * density) + 0.5f) * sign
    }

    /**
     * Multiplies by the system scaledDensity with no half-pixel offset.
     */
    fun spToPx(sp: Float): Float {
        val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
        return sp * scaledDensity
    }

    /**
     * A release build with no logged-in user is never in debug mode. Otherwise a debug config, or
     * any versionType other than "Release", enables it; a null config also counts, since null !=
     * "Release". Only after both checks does the MMKV switch decide.
     */
    fun isDebugMode(): Boolean {
        if (ChannelManager.isReleaseBuild() && !isUserLoggedIn()) {
            return false
        }
        if (BoosterState2.getAppBuildConfig()?.isDebug == true || BoosterState2.getAppBuildConfig()?.versionType != "Release")
            return true
        return MmkvStore.getDefaultStore().getBoolean("key_mmkv_debug_open", false)
    }

    /**
     * The main process is the one named exactly as the package; a null process list from the
     * system gives false.
     */
    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        if (am.runningAppProcesses == null) {
            return false
        }
        val runningAppProcesses = am.runningAppProcesses.toMutableList()
        // 获取当前进程的包名
        val packageName = context.packageName
        // 获取当前进程ID
        val myPid = Process.myPid()
        // 取得对应当前进程的名字，和主进程名对比，相同则返回true
        val mainProcessName = packageName
        for (process in runningAppProcesses) {
            if (process.pid == myPid && mainProcessName == process.processName) {
                return true
            }
        }
        return false
    }

    /**
     * From API 24 only the first, highest-priority locale in the list is checked.
     */
    fun isContextChinese(context: Context): Boolean {
        val locale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.resources.configuration.locales.get(0)
        } else {
            locale = context.resources.configuration.locale
        }
        return isChineseLocale(locale)
    }

    /**
     * Uses exact Locale equality with zh, zh_CN and zh_TW; CHINA and SIMPLIFIED_CHINESE are both
     * zh_CN. A locale such as zh_HK, or one with a script such as zh-Hans-CN, is not matched.
     */
    fun isChineseLocale(locale: Locale): Boolean {
        return locale == Locale.CHINA
                || locale == Locale.CHINESE
                || locale == Locale.SIMPLIFIED_CHINESE
                || locale == Locale.TRADITIONAL_CHINESE
    }

    /**
     * 保存Bitmap到文件，如果返回为空则表示保存失败
     */
    fun saveBitmapToCache(fileName: String, bitmap: Bitmap): String? {
        var outputStream: FileOutputStream? = null
        try {
            val file = File(BaseApplication.instance.cacheDir, fileName)
            // An existing file is never overwritten, and the call then returns null just as it
            // does on failure.
            if (file.exists()) return null
            // fileName may contain subfolders, so any missing parent directories under cacheDir
            // are created first.
            file.parentFile?.let { if (!it.exists()) it.mkdirs() }
            // Always scales to 120x120 pixels with filtering off, ignoring the source aspect
            // ratio.
            val resizeBitmap = Bitmap.createScaledBitmap(
                bitmap,
                120,
                120,
                false
            )
            outputStream = FileOutputStream(file)
            // PNG is lossless, so the quality value 80 has no effect; the boolean result of
            // compress is not checked.
            resizeBitmap.compress(
                Bitmap.CompressFormat.PNG,
                80,
                outputStream
            )

            // Closed here so the path is returned only after the data is written; closing the
            // FileOutputStream again in finally has no further effect.
            outputStream.close()
            return file.absolutePath
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                outputStream?.close()
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
        return null
    }

    /**
     * Returns null when the shared network flag is false or not yet set. Any connected transport
     * other than Wi-Fi is reported as cellular.
     */
    fun getNetworkType(): String? {
        return if (AppStateStore.networkAvailable.value == true) {
            if (NetworkUtils.isWifiConnected()) "wifi" else "cellular"
        } else {
            null
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap rather than a copy, so recycling the result also
     * affects the drawable. Vector drawables are rendered at their intrinsic size in ARGB_8888.
     * Any other drawable type, or a null drawable, throws IllegalArgumentException.
     */
    fun drawableResToBitmap(context: Context, @DrawableRes drawableRes: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        val bitmap : Bitmap
        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        } else if (drawable is VectorDrawable || drawable is VectorDrawableCompat) {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } else {
            throw IllegalArgumentException("unsupported drawable type")
        }
        return bitmap
    }


    /**
     * Returns a cached icon while its weak referent is alive. It returns null for a null or empty
     * name and for any exception, such as a package that is not installed.
     */
    fun getAppIcon(packageName: String?): Drawable? {
        try {
            if (packageName.isNullOrEmpty()) {
                return null
            }
            val cachedIcon = iconCache[packageName]?.get()
            if (cachedIcon != null) return cachedIcon
            if (packageName.isNotEmpty()) {
                val packageManager: PackageManager = BaseApplication.instance.packageManager
                var appIcon: Drawable = packageManager
                    .getPackageInfo(packageName, 0).applicationInfo
                    .loadIcon(packageManager)
                // On API 26+ an adaptive icon is flattened into a LayerDrawable of its background
                // and foreground, in that order, without the adaptive mask. If both layers are
                // null, the adaptive icon itself is cached and returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appIcon is AdaptiveIconDrawable) {
                    val layer: AdaptiveIconDrawable = appIcon
                    val backgroundDrawable = layer.background
                    val foregroundDrawable = layer.foreground
                    val drawableList = mutableListOf<Drawable>().also { list ->
                        backgroundDrawable?.let { list.add(it) }
                        foregroundDrawable?.let { list.add(it) }
                    }
                    if (drawableList.isEmpty()) {
                        iconCache[packageName] = WeakReference(appIcon)
                    } else {
                        appIcon = LayerDrawable(drawableList.toTypedArray())
                        iconCache[packageName] = WeakReference(appIcon)
                    }
                } else {
                    val packageManager: PackageManager = BaseApplication.instance.packageManager
                    val packageInfo = packageManager.getPackageInfo(packageName, 0)
                    // A non-adaptive icon is looked up again in the package's own resources at
                    // fixed densities, from 640 down to 240. The first hit is cached and returned
                    // in place of the loadIcon result.
                    val context = BaseApplication.instance.createPackageContext(
                        packageInfo.packageName, Context.CONTEXT_IGNORE_SECURITY
                    )

                    // 依次尝试从高到低的密度取图标
                    for (dpi in arrayListOf(640, 480, 320, 240)) {
                        val drawable = context.resources.getDrawableForDensity(
                            packageInfo.applicationInfo.icon,
                            dpi
                        )
                        if (drawable != null) {
                            iconCache[packageName] = WeakReference(drawable)
                            return drawable
                        }
                    }
                    // No density gave a drawable, so the loadIcon result is cached and returned
                    // instead.
                    iconCache[packageName] = WeakReference(appIcon)
                }
                return appIcon
            }
            return null
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * 用给定的透明度替换颜色原有的透明度
     */
    fun applyAlpha(alpha: Int, color: Int): Int {
        // Alpha is clamped to 0..255 and placed in the top byte. Since the low 24 bits of color
        // never overlap it, + works as a bitwise or. Example: alpha 128 with color 0xFF112233
        // gives 0x80112233, and alpha 300 is clamped to 255.
        var AA = Math.min(255, Math.max(0, alpha))
        return AA.shl(24) + (color and 0x00ffffff)
    }

    // The same helpers under the names the utils.AppUtil callers use.
    fun isGooglePlayChannel() = isGooglePlay()

    fun isRegionIO() = isIoRegion()

    /**
     * An Int overload that delegates to dpToPxInt, so dpToPx(10) and dpToPx(10f) give the same
     * value.
     */
    fun dpToPx(dp: Int): Float = dpToPxInt(dp)

    /**
     * Only the debug switch stored in MMKV (the debug page turns it on), without the build checks
     * of isDebugMode.
     */
    fun isMmkvDebugOpen(): Boolean = MmkvStore.getDefaultStore().getBoolean("key_mmkv_debug_open", false)

    /**
     * Flag 0 requests no extra package data; on Android 11+ the list holds only the packages
     * visible to this app.
     */
    fun getInstalledPackageNames(): List<String> =
        BaseApplication.instance.packageManager.getInstalledPackages(0).map { it.packageName }

    /**
     * Empty names are rejected up front; a missing package raises NameNotFoundException, which
     * gives false.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        if (packageName.isEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Starts the game's launcher activity; nothing happens when it has none.
     */
    fun openGame(packageName: String) {
        val app = BaseApplication.instance
        val intent = app.packageManager.getLaunchIntentForPackage(packageName) ?: return
        // The activity is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Runs launchAction once the login check lets it through.
     */
    fun requireLogin(launchAction: () -> Unit) {
        // Uses every default: the top activity, no ID card check and needBlock false. A register
        // or retry result therefore runs launchAction through the gate unless the newcomer check
        // blocks it.
        triggerPermissionCheck(callback = launchAction)
    }
}
