/*
 * Launches games and related screens from a GameBean or package name, and prunes game lists before
 * they are shown. openGame decides whether a game is launchable or needs a not-installed dialog,
 * then hands off to launchGameWithPackage. That method picks the platform type, tags the logger
 * and activity router with the game id, and starts the package through TapPackageManager or opens
 * the switch dialog, followed by a delayed success toast. navigateToGameDetail routes to an in-app
 * detail page or a store dialog, depending on the channel level. Services come from
 * BaseApplication's DI container, and shared state from singletons such as BoostServer,
 * AppSettings and GmsAssistant.
 */
package com.zenlelix.rocket.booster.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.action.SwitchRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.config.packages
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logDebugWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.extension.logInfoWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.levelutil.canOpenGameDetail
import com.zenlelix.rocket.commonlibrary.levelutil.skipsInstallAlert
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.gms.GmsAssistant
import com.zenlelix.rocket.packagemanager.TapPackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance
import java.util.Locale

object GameLauncher {

/**
 * Filters the list in place, and a null list is left alone: games the user hid, this app's own
 * packages, the config's forbidden app ids, and the game GmsAssistant holds. A null hidden or
 * forbidden list removes nothing. Each predicate reads its source again for every element.
 */
fun filterGameList(list: MutableList<GameBean>?) {
    list?.removeAll {
        val hiddenPackages = AppSettings.hideGamePackages
        return@removeAll hiddenPackages?.contains(it.getPackageName()) == true
    }

    list?.removeAll {
        val excludedPackages = packages
        return@removeAll excludedPackages.contains(it.getPackageName())
    }

    list?.removeAll {
        val hiddenIds = AppSettings.forbidAppIdList
        return@removeAll hiddenIds?.contains(it.gameId) ?: false
    }

    // A null live-data value keeps every element; otherwise the current value's accepts decides
    // removal.
    list?.removeAll {
        val value = GmsAssistant.gameLiveData.value
        value?.accepts(it) ?: false
    }
}

/**
 * Returns true only when getPackageInfo returns an info object. A null context yields false, and a
 * NameNotFoundException is turned into null and so also yields false; other exceptions are not
 * caught.
 */
fun isGmsInstalled(context: Context?): Boolean {
    return try {
        context?.packageManager?.getPackageInfo("com.google.android.gms", 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    } != null
}

fun openGame(gameBean: GameBean, activity: Activity) {
    // Non-phone games skip the installed check and omit the activity, so the top activity default
    // applies; a null package name does nothing.
    if (gameBean.gameType != PlatformType.PHONE) {
        gameBean.getPackageName()?.let {
            launchGameWithPackage(it, gameBean.gameId, gameType = gameBean.gameType)
        }
        return
    }
    val packageName = gameBean.getPackageName()
    // A phone game is launched only when the package manager gives a launch intent for it.
    // Otherwise the dialog appears only when the level allows neither game detail nor skipping the
    // alert; if either is allowed, nothing happens.
    if (packageName != null &&
            BaseApplication.instance
                .packageManager
                ?.getLaunchIntentForPackage(packageName) != null) {
        launchGameWithPackage(gameBean.getPackageName(), gameBean.gameId, gameType = gameBean.gameType, activity = activity)
    } else if (!ChannelManager.getLevel().run { canOpenGameDetail() || skipsInstallAlert() }) {
        val content = ResourceUtils.getString(R.string.alertBoostingPageGameNotInstalledContent)
        val ok = ResourceUtils.getString(R.string.alertBoostingPageGameNotInstalledButtonOK)
        val cancel = ResourceUtils.getString(R.string.alertBoostingPageGameNotInstalledButtonCancel)
        DialogFactory.showDialog(activity, null, content, ok, cancel, onConfirm = {
            AppStoreLauncher.openGameDetail(activity, gameBean)
        }, cancel = {})
    }
}

/**
 * The activity default is evaluated on each call, so it is whatever activity is on top at that
 * moment.
 */
fun launchGameWithPackage(
        packageName: String?,
        gameId: Long? = null,
        showToast: Boolean = true,
        gameType: PlatformType? = PlatformType.PHONE,
        activity: Activity? = ActivityUtils.getTopActivity()
) {
    val application = BaseApplication.instance
    // The delegate resolves lazily, so the repository is only fetched if the TAP_BOX toast branch
    // reads it.
    val gameRepositories: GameRepositoryProvider by application.di.instance()

    // While a boost runs, the game starts the way the boost was launched (its launch config)
    val fixedGameType = if (BoostServer.INSTANCE.isBoosting()) {
        // While boosting, this replaces the gameType argument entirely, so a caller's explicit
        // type has no effect.
        BoostServer.INSTANCE.getLaunchConfig()
    } else {
        gameType
    }
    val slsLogger: SlsLogger by application.di.instance()
    // Logger id and router removal run even when packageName is null and nothing gets launched.
    slsLogger.setLogId(gameId)
    val activityRouter: ActivityRouter by application.di.instance()
    activityRouter.removeActivity(gameId)
    logDebugWithBriroRexTag("openGameWithPackage $packageName | $showToast | ${fixedGameType?.name}")
    packageName?.let {
        try {
            logInfoWithBriroRexTag("[channel] start game, package name ===> $packageName")
            when (fixedGameType) {
                PlatformType.TAP_BOX -> {
                    TapPackageManager.instance.launchApp(application, it, true)
                }
                PlatformType.PHONE -> {
                    TapPackageManager.instance.launchApp(application, it, false)
                }
                PlatformType.SWITCH -> {
                    activity?.let { currentActivity -> SwitchRouter.openSwitchConfigDialog(currentActivity) }
                }
                null -> {}
            }
            // The success toast covers only TAP_BOX and PHONE: SWITCH shows its own dialog, and a
            // null type launched nothing.
            if (showToast && fixedGameType != null && fixedGameType != PlatformType.SWITCH) {
                // This coroutine runs outside the try's reach, so exceptions thrown inside it are
                // not caught below. The sandbox check runs first, then the toast appears 2000 ms
                // after the launch call, independent of any activity lifecycle.
                GlobalScope.launch(Dispatchers.Main) {
                    val string = if (fixedGameType == PlatformType.TAP_BOX && gameRepositories.getRemoteGameRepo().isSandboxed(it)) {
                        R.string.tap_booster_open_game_success_with_translate
                    } else {
                        R.string.toastOpenGameSuccess
                    }
                    delay(2000)
                    ToastUtils2.showShortRes(string)
                }
            }
        } catch (e: Exception) {
            // Any exception from the launch calls above ends here, with a long toast instead of
            // the success message.
            Toast.makeText(BaseApplication.instance, ResourceUtils.getString(R.string.toastBoostingPageStartGameFailed), Toast.LENGTH_LONG).show()
            logInfoWithBriroRexTag("AccelerateFragment.onOpenGame startActivity failed ${e.message}")
        }
    }
}

/**
 * Returns true if the intent was started without throwing and false on any exception, such as no
 * activity able to handle the URL. Passing packageName restricts the intent to that app.
 */
fun openExternalUrl(context: Context, url: String, packageName: String? = null): Boolean {
    return try {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            // NEW_TASK is needed for the application-context fallback below, which starts the
            // activity from outside an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse(url)
            if (packageName != null) {
                `package` = packageName
            }
        }
        val activity = context.findActivity()
        val pageName = activity?.getScreenUrl()

        val logServer: ServiceLocator by BaseApplication.instance.instance()
        // The page view is tracked before starting the activity, so it is recorded even if the
        // start then fails.
        logServer.getEventTracker().trackPageView("/Web/Outer/$url", pageName)
        // Prefers the hosting activity and falls back to the application context only when none is
        // found.
        activity?.startActivity(intent)
                ?: context.applicationContext.startActivity(intent)

        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun navigateToGameDetail(bean: GameBean?) {
    // With no top activity, neither the dialog nor the navigation can be shown, so the call
    // returns.
    val activity = ActivityUtils.getTopActivity() ?: return

    if (ChannelManager.getLevel().canOpenGameDetail()) {
        val uri = BoosterUri().apply {
            appendPath("/game/detail")
            // A null bean still builds the URI, with the id written as the text "null".
            appendQueryParameter("id", "${bean?.gameId}")
            appendQueryParameter("package_name", bean?.getPackageName())
            rebuild()
        }
        BoosterRouter.navigate(activity, uri.getDelegate())
    } else {
        val app = BaseApplication.instance
        var content = app.getString(R.string.alertDiscoveryGetGameContent)
        var ok = app.getString(R.string.alertDiscoveryGetGameButtonTextOK)
        val cancel = app.getString(R.string.alertDiscoveryGetGameButtonTextCancel)
        // On the Google Play channel, only the content and OK texts change; the cancel text stays
        // the same.
        if (AppDeviceHelper.isGooglePlayChannel()) {
            content = ResourceUtils.getString(R.string.coming_to_google_play)
            ok = ResourceUtils.getString(R.string.go_to_google_play)
        }
        DialogFactory.showDialog(activity, null, content, ok, cancel, onConfirm = {
            AppStoreLauncher.openGameDetail(activity, bean)
        }, cancel = {})
    }
}

/**
 * Returns [value, unit] with one decimal place, and Locale.US keeps the decimal point a dot. The
 * thresholds are strict: 1024 gives "1024.0" B/s, 1536 gives "1.5" KB/s, and 1048576 gives
 * "1024.0" KB/s.
 */
fun formatSpeed(speed: Long): Array<String> {
    var value = ""
    var unit = ""
    when {
        speed > 1024 * 1024 -> {
            value = String.format(Locale.US, "%.1f", (speed.toFloat() / 1024F / 1024F))
            unit = "MB/s"
        }
        speed > 1024 -> {
            value = String.format(Locale.US, "%.1f", (speed.toFloat() / 1024))
            unit = "KB/s"
        }
        else -> {
            value = String.format(Locale.US, "%.1f", speed.toFloat())
            unit = "B/s"
        }
    }
    return arrayOf(value, unit)
}
}
