/*
 * Handles clicks on a game action button and picks what to do from the button's current
 * GameActionState. Download-type states go to the download handler, runnable states either launch
 * the game or open the boost flow, and the view and config states open other screens. User actions
 * are wrapped by reportAndRun, which waits for the device permission check before calling back,
 * and by runWithSandboxCheck, which chains the tap-box and sandbox checks before the final action.
 * Each branch then logs a click event through reportClickLog, and the companion refreshes cached
 * package state through the shared local game repository.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.SwitchRouter
import com.zenlelix.rocket.commonlibrary.action.TapBoxRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.isCurrentlyBoosting
import com.zenlelix.rocket.commonlibrary.bean.ext.isSpecialRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.isTapBox
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getJsonValue
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.isPackageUnlocked
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxLauncher
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.download.action.handleDownloadClick
import com.zenlelix.rocket.download.action.isFailedOrNone
import com.zenlelix.rocket.download.action.isSandboxEnabled
import com.zenlelix.rocket.booster.launch.GameLauncher
import org.kodein.di.instance

/**
 * Help class for GameActionButton click actions, to unify the action in different position.
 */
class GameActionButtonHelper {

    /**
     * Entry point for one button click. Nothing here checks that game is non-null, so each branch
     * passes the nullable bean through to helpers that handle null themselves.
     */
    fun onStatusClick(view: View, game: GameBean?, status: GameActionState, extra: GameExtra? = null) {

        val isMiniGame = game.isTapBox()

        if (status is GameActionState.PendingState
            || status is GameActionState.DownloadState
            || status is GameActionState.PauseState
            || status is GameActionState.ExistedState
            || status is GameActionState.UpdateState
            || status is GameActionState.LoadingState) {

            // Because && binds tighter than ||, this reads as Pause, or (Download and game
            // non-null and not failed/none). Only those cases refresh with UI notification.
            if (status is GameActionState.PauseState
                || status is GameActionState.DownloadState && game != null && !game.isFailedOrNone()) {
                refreshAppInfo(game, true)
            }
            // The bean is both the value passed on and the bean used for the permission check. The
            // click report below is issued right after this call and does not wait for the
            // callback.
            reportAndRun(game, game, false, extra) {
                runWithSandboxCheck(view.context, game, status) {
                    // The second argument is true unless extra exists with flag set to true, so a
                    // null extra also passes true.
                    if (it != null) it.handleDownloadClick(view.context, extra?.flag != true)
                }
            }

            if (status is GameActionState.ExistedState) {
                reportInstallClick(view, game, extra)
            } else {
                // Pending and Loading mean a download is already under way, so the click is logged
                // as a pause.
                val click = if (status is GameActionState.PendingState || status is GameActionState.LoadingState) {
                    "ClickPauseDownload"
                } else {
                    "ClickDownload"
                }
                reportButtonClick(
                    view, click, game, extra,
                    checkPermission = !(status is GameActionState.DownloadState
                            || status is GameActionState.UpdateState && status.isNewReleased)
                )
            }

        } else if (status is GameActionState.RunState) {
            if (status.canBoost) {
                // When this game is the one already being boosted, the package name is the value
                // handed to the callback, and the game is launched directly.
                if (game.isCurrentlyBoosting()) {
                    reportAndRun(game?.getPackageName(), game, true, extra) { pkg ->
                        runWithSandboxCheck(view.context, game, status) {
                            GameLauncher.launchGameWithPackage(pkg, game?.appId, gameType = game?.gameType)
                        }
                    }
                    reportButtonClick(view, "ClickBoost", game, extra)
                } else {
                    reportAndRun(game, game, true, extra) { bean ->
                        runWithSandboxCheck(view.context, game, status) {
                            // Opens the tap box. Its continue callback moves on to the boost
                            // window flow in onDownloadClick.
                            openTapBox(view, bean) { onDownloadClick(view.context, bean) }
                        }
                    }
                    reportButtonClick(view, "ClickBoost", game, extra)
                }
            } else {
                // A non-boostable run skips the permission check and only goes through the sandbox
                // checks before launching.
                runWithSandboxCheck(view.context, game, status) {
                    GameLauncher.launchGameWithPackage(game?.getPackageName(), game?.appId, gameType = game?.gameType)
                }
                reportButtonClick(view, "ClickPlay", game, extra)
            }
            refreshAppInfo(game)
        } else if (status is GameActionState.ViewState) {
            openGameDetail(game)
            reportButtonClick(view, "ClickView", game, extra)
            refreshAppInfo(game)
        } else if (status is GameActionState.InstallingState
            || status is GameActionState.UninstallingState) {
            // do nothing
        } else if (status is GameActionState.ConfigState) {
            // Opens the switch configuration dialog and logs no click.
            SwitchRouter.openSwitchConfigDialog(view.context)
        } else if (status is GameActionState.HideState) {

        }
    }

    /**
     * If the booster is running a different game, the code goes through confirmGame before opening
     * the boost window. If this same game is boosting, it is launched instead.
     */
    private fun onDownloadClick(context: Context, bean: GameBean?) {
        if (BoostServer.INSTANCE.isBoosting()) {
            if (bean.isCurrentlyBoosting()) {
                GameLauncher.launchGameWithPackage(bean?.getPackageName(), bean?.appId, gameType = bean?.gameType)
            } else {
                confirmGame {
                    openBoostWindow(context, bean)
                }
            }
        } else {
            openBoostWindow(context, bean)
        }
    }

    private fun openBoostWindow(context: Context, bean: GameBean?) {
        // Null beans are dropped without notice.
        if (bean  != null) BoostActions.openBoostWindowByPkg(context, bean)
    }

    /**
     * onContinue runs only after checkBeforeDownload lets control through and checkSandboxLaunch
     * then lets it through or launches with it.
     */
    private fun runWithSandboxCheck(context: Context, gameBean: GameBean?, status: GameActionState, onContinue: () -> Unit) {
        checkBeforeDownload(context, gameBean, status) {
            checkSandboxLaunch(context, gameBean, status, onContinue)
        }
    }

    private fun checkBeforeDownload(context: Context, bean: GameBean?, status: GameActionState, onContinue: () -> Unit) {
        val isRunStatus = status is GameActionState.RunState
        // Only tap-box beans in the Run, Download or Update states are checked. Every other case
        // continues at once.
        if ((isRunStatus || status is GameActionState.DownloadState || status is GameActionState.UpdateState)
            && bean != null && bean.isTapBox()) {
            // A false result from checkLaunch stops the whole chain, so the final action never
            // runs.
            if (!sandboxLauncher.checkLaunch(context, bean, isRunStatus)) {
                return
            }
            if (isRunStatus && (status as GameActionState.RunState).canBoost && !bean.isCurrentlyBoosting()) {
                // A boostable run of a game that is not yet boosting first cleans up the sandbox.
                // Continuing is then left to the cleanUp callback.
                sandboxLauncher.cleanUp(context) { onContinue.invoke() }
                return
            }
        }
        onContinue.invoke()
    }


    private fun checkSandboxLaunch(context: Context, bean: GameBean?, status: GameActionState, onContinue: () -> Unit) {
        // A context that is not a FragmentActivity skips the sandbox launch and goes straight on.
        val activity = context as? FragmentActivity

        val needBoost = status is GameActionState.RunState && status.canBoost && !bean.isCurrentlyBoosting()
        if (bean != null && bean.isTapBox() && bean.isSandboxEnabled() && activity != null && needBoost) {
            // A null package name is checked as an empty string. A locked package is launched
            // through the sandbox, which takes over onContinue.
            if (!iGameDataServer.getRemoteGameRepo().isPackageUnlocked(bean.getPackageName() ?: "")) {
                sandboxLauncher.launchGame(context, bean, onContinue)
                return
            }
        }
        onContinue.invoke()
    }

    /**
     * Passes `any` through unchanged to the callback once AppDeviceHelper's permission check calls
     * back. The clickAction flag chooses the trigger event name and the checks applied.
     */
    private fun <T> reportAndRun(any: T, bean: GameBean?, clickAction: Boolean, extra: GameExtra?, callback: (T) -> Unit) {
        val type = if (clickAction) "byBoostClick" else "byDownload"
        AppDeviceHelper.triggerPermissionCheck(
            triggerEvent = type,
            scene = extra?.fromPage?.ordinal ?: 1,
            timeout = bean?.gameId ?: 0L,
            extra = bean?.appId,
            isForce = if (clickAction) bean.isSpecialRegion() else true,
            checkIdCardIsTeen = clickAction.not()
        ) {
            callback.invoke(any)
        }
    }

    private fun openTapBox(view: View, bean: GameBean?, onContinue: () -> Unit) {
        // The first callback passed to openTapBox is empty, so only the continue path does
        // anything here.
        TapBoxRouter.openTapBox(view.context, bean, {}, onContinue)
    }

    private fun openGameDetail(bean: GameBean?) {
        GameLauncher.navigateToGameDetail(bean)
    }

    /**
     * Logs with action "ButtonClick" and the given click name as the type.
     */
    private fun reportButtonClick(
        view: View,
        click: String,
        bean: GameBean?,
        extra: GameExtra?,
        checkPermission: Boolean? = null
    ) {
        reportClickLog(view, "ButtonClick", click, bean, extra, checkPermission)
    }

    private fun reportInstallClick(
        view: View,
        bean: GameBean?,
        extra: GameExtra?
    ) {
        // The install method is "copy" for tap-box games and "apk" otherwise.
        reportClickLog(view, "OtherClick", "InstallClick", bean, extra, installMethod = if (bean.isTapBox()) "copy" else "apk")
    }

    private fun reportClickLog(
        view: View,
        click: String,
        type: String,
        bean: GameBean?,
        extra: GameExtra?,
        checkPermission: Boolean? = null,
        installMethod: String? = null
    ) {
        val path = view.context.findActivity()?.getActivityPage()
        val slsLogger: SlsLogger by BaseApplication.instance.di.instance()
        val wrapBean = view.getWrapGameBean()
        // Prefers the ad space id from the wrapped bean on the view. Otherwise it uses the
        // activity log JSON, taking space_id only when flow_type is "ad".
        val spaceAD = wrapBean?.tapAD?.spaceId ?: slsLogger
            .generateActivityLogJSON(view.context.findActivity())
            ?.let {
                if (it.getJsonValue("flow_type") == "ad") it.getJsonValue("space_id") else null
            }

        AnalyticsEventBuilder().let {
            it.setPath(path)
            it.setAction(click)
            it.setType(type)
            it.setIdentify(bean?.appId.toString())
            it.setParams(extra?.extraMap as HashMap<String, Any?>?)
            it.putParam("boosterID", bean?.gameId)
            // The position is logged one-based, and only when it is not negative. For example,
            // position 0 logs order 1, and position -1 logs null.
            it.putParam("order", extra?.let { e -> if (e.position > -1) e else null }?.position?.plus(1))
            it.putParam("is_continue_download", checkPermission)
            it.putParam("package_name", bean?.getPackageName())
            it.putParam("install_method", installMethod)
            it.putParam("spaceAD", spaceAD)
            // The ad extra is built from the view, using the same page path as the event type.
            it.setExtra(view.reportTapAdLog(posid = extra?.position, gameId = bean?.appId, eventType = path))
            it.logClick()
        }
    }

    companion object {

        /**
         * Both dependencies are resolved from the application's DI container through delegates,
         * and the companion shares them across all helper instances.
         */
        private val sandboxLauncher: SandboxLauncher by BaseApplication.instance.di.instance()

        private val iGameDataServer: GameRepositoryProvider by BaseApplication.instance.di.instance()

        /**
         * Returns quietly when the bean or its package name is null.
         */
        fun refreshAppInfo(bean: GameBean?, needNotifyUI: Boolean = false) {
            bean ?: return
            val pkg = bean.getPackageName() ?: return
            logWarningWithBriroRexTag("refreshAppInfoState-------- ${bean.getPackageName()} | ${bean.gameType}  ")
            when (bean.gameType) {
                // Tap-box games only notify the local repository. Other games also refresh
                // BoosterState2 for the package and post the package name to AppStateStore.
                PlatformType.TAP_BOX -> {
                    iGameDataServer.getLocalGameRepo().notifyGameBean(bean)
                }
                else -> {
                    BoosterState2.refreshPackage(pkg)
                    iGameDataServer.getLocalGameRepo().notifyGameBean(bean)
                    AppStateStore.postPkgName(pkg)
                }
            }
        }

        /**
         * Calls the callback at once with the given bean, which is null by default. The caller in
         * onDownloadClick ignores the argument and uses its own bean.
         */
        fun confirmGame(bean: GameBean? = null, confirmCallback: (GameBean?) -> Unit) {
            confirmCallback.invoke(bean)
        }
    }
}
