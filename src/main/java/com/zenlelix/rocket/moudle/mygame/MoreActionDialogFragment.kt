/*
 * Builds the bottom-sheet menu of per-game actions for one game, read back from the fragment
 * arguments. getActions assembles the list in a fixed order (switch region, hide, ignore new
 * version, sandbox import, delete download), and each entry except hide appears only when the
 * game's install, download, update or sandbox state allows it. Hiding goes through hideGame, which
 * may ask for confirmation first, and the dialog's checkbox can switch that confirmation off.
 * Several actions post to AppStateStore, so observers of those values can react after the menu
 * closes.
 */
package com.zenlelix.rocket.moudle.mygame

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.base.BaseMoreActionDialogFragment
import com.zenlelix.rocket.commonlibrary.bean.ext.hasRegions
import com.zenlelix.rocket.commonlibrary.bean.ext.isSwitchType
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.QqCopyHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.activityPage
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download.InstallPermissionHelper
import com.zenlelix.rocket.download.action.getInstallState
import com.zenlelix.rocket.download.action.hasDownloadTask
import com.zenlelix.rocket.download.action.hasSplitApks
import com.zenlelix.rocket.download.action.installDownloaded
import com.zenlelix.rocket.download.action.isDownloading
import com.zenlelix.rocket.download.action.removeDownload
import com.zenlelix.rocket.download.action.getVersionCode
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.moudle.mygame.boost.AssistantRepository as GameOperatorRepo
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.packagemanager.TapPackageManager
import com.blankj.utilcode.util.ActivityUtils
import org.kodein.di.instance

class MoreActionDialogFragment : BaseMoreActionDialogFragment() {
    companion object {
        /**
         * Stores the game under "app_info", the key appInfo reads. A fragment made without this
         * factory has no arguments, so appInfo is null and most actions do nothing.
         */
        fun newInstance(appInfo: GameBean): BottomSheetDialogFragment = MoreActionDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("app_info", appInfo) }
        }
    }

    /**
     * Re-read from the arguments on every access rather than cached. It is null when no argument
     * was set.
     */
    private val appInfo: GameBean?
        get() = arguments?.getParcelable("app_info")

    /**
     * Resolved lazily from the application's Kodein container on first use, which here is the
     * sandbox-import check in getActions.
     */
    private val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()

    private fun isAppSupported(): Boolean {
        // Region switching is only offered for games that have regions; getActions combines this
        // with its download and install checks.
        return appInfo.hasRegions()
    }

    private fun hideGame(context: Context?) {
        // Does the actual hiding. It runs either directly when no confirmation is needed or from
        // the dialog's confirm callback.
        fun hide() {
            // The hint toast appears once, because the pending flag is cleared right after it.
            // Switch-type games get their own wording.
            if (BoosterState2.isHideTipPending()) {
                if (appInfo.isSwitchType()) {
                    ToastUtils2.showLongRes(R.string.tap_booster_hide_switch_game_toast)
                } else {
                    ToastUtils2.showLongRes(R.string.mygame_hide_game_toast_content)
                }
                BoosterState2.setHideTipPending(false)
            }

            // The hidden list keeps the game out of later loads; the post takes its row away now.
            BoosterState2.addHideGamePackage(appInfo?.getPackageName())
            appInfo?.let { AppStateStore.postGameBean(it) }

            // The path comes from the activity behind the given context. With a null context, the
            // event is logged with a null path.
            AnalyticsEventBuilder().apply {
                setPath(context?.findActivity()?.activityPage)
                setAction("Hide")
                setType("Game")
                setIdentify(appInfo?.appId?.toString())
            }.logPerform()
            // Any download task for the game is dropped as part of hiding it.
            appInfo?.removeDownload()
        }
        // Once the user has ticked "don't remind again", this check fails and later hides skip the
        // dialog entirely.
        if (!BoosterState2.isHideConfirmRequired()) {
            hide()
            return
        }
        val content = ResourceUtils.getString(R.string.mygame_hide_game_dialog_content)
        val negativeText =
            ResourceUtils.getString(R.string.user_setting_exit_dialog_button_cancel)
        val positiveText =
            ResourceUtils.getString(R.string.user_setting_exit_dialog_button_sure)
        val checkboxText = ResourceUtils.getString(R.string.dialog_common_not_remind_again)

        // The dialog needs a top activity. If there is none, nothing is shown and the game is not
        // hidden.
        ActivityUtils.getTopActivity()?.let {
            // Confirming with the checkbox ticked stores false for "confirmation required", so the
            // next hide takes the early path above. Cancelling does not call hide.
            DialogFactory.showSingleChoiceDialog(it, title = null, contentText = content, confirmText = positiveText,
                cancelText = negativeText, tipsStatus = false, tipsText = checkboxText, confirmUnit = { checked ->
                    BoosterState2.setHideConfirmRequired(!checked)
                    hide()
                })
        }
    }

    override fun getActions(): List<BaseMoreActionDialogFragment.Action> {
        val actions = mutableListOf<BaseMoreActionDialogFragment.Action>()

        // Built eagerly but added only if the gate below passes. After the permission check, the
        // callback re-reads the game and top activity and silently stops if either is gone.
        // forceSelectRegion is passed as true here.
        val serverAction = BaseMoreActionDialogFragment.Action(R.drawable.ic_gb_server, ResourceUtils.getString(R.string.tap_booster_switch_region)) {
            AppDeviceHelper.triggerPermissionCheck {
                val gameBean = appInfo ?: return@triggerPermissionCheck
                val activity = ActivityUtils.getTopActivity() ?: return@triggerPermissionCheck
                BoostActions.openBoostWindowByPkg(
                    context = activity,
                    gameBean = gameBean,
                    forceSelectRegion = true
                )
            }
        }

        //判断应用是否安装来展示"切换区服"
        val installed = QqCopyHelper.isAppInstalled(BaseApplication.instance, appInfo?.getPackageName()
            ?: "") || appInfo.isSwitchType()
        // All three must hold: not downloading (a null appInfo counts as not downloading because
        // of != true), has regions, and installed or switch-type. For example, an installed game
        // with a download in progress gets no region action.
        if (appInfo?.isDownloading() != true && isAppSupported() && installed) {
            actions += serverAction
        }

        // Added unconditionally, so the returned list always has at least this entry.
        actions += BaseMoreActionDialogFragment.Action(R.drawable.ic_gb_hide, ResourceUtils.getString(R.string.mygame_hide_game)) {
            hideGame(context)
        }

        // Install state needs a context. While the fragment is detached and context is null, the
        // ignore-version action is left out.
        context?.let { ctx ->
            val state = appInfo?.getInstallState(ctx)
            val needsUpdate = GameOperatorRepo.needsUpdateNotice(appInfo, state)
            if (needsUpdate) {
                val ignoreNewVersion = BaseMoreActionDialogFragment.Action(R.drawable.ic_gb_ignore, ResourceUtils.getString(R.string.tap_booster_ignore_new_version)) {
                    // Saves the current package and version code as ignored, then posts the
                    // package name to lastPkgName for its observers.
                    BoosterState2.setIgnoredVersion(appInfo?.getPackageName(), appInfo?.getVersionCode())
                    AppStateStore.lastPkgName.postValue(appInfo?.getPackageName())
                }

                actions += ignoreNewVersion
            }
        }

        // Sandbox import is offered only for split-APK games that are installed on the device and
        // not already installed in the sandbox.
        appInfo?.takeIf { it.hasSplitApks() }?.let {
            if (TapPackageManager.lazyInstance.isPackageInstalled(it.getPackageName())
                && !sandboxEnvironment.isAppInstalled(it.getPackageName() ?: "")
            ) {
                // A copy switched to PlatformType.TAP_BOX. installDownloaded is invoked on this
                // copy, not on appInfo.
                val importToTapBox = it.copy(gameType = PlatformType.TAP_BOX)
                actions += BaseMoreActionDialogFragment.Action(R.drawable.ic_gb_import, ResourceUtils.getString(R.string.tap_box_import)) {
                    // Runs as a chain: storage permission, then install permission, then install,
                    // open the /tapbox/new route, and log the event. Each step runs only inside
                    // the previous step's callback.
                    activity?.let { activity ->
                        PermissionHelper.requestPermission("STORAGE",
                            result = {
                                InstallPermissionHelper.requestInstallPermission(activity, true, download = {
                                    importToTapBox?.installDownloaded()
                                    BoosterRouter.openUrl(activity, BoosterUri().apply {
                                        appendPath("/tapbox/new")
                                        rebuild()
                                    }.getUriString(), Bundle().apply {
                                        // Extra passed along with the route to the opened page.
                                        putBoolean("key.tapBox.need.check.plugin", true)
                                    })
                                    AnalyticsEventBuilder().apply {
                                        setPath(activity.activityPage)
                                        setAction("ImportSandBox")
                                        setType("Game")
                                        setIdentify(appInfo?.appId.toString())
                                    }.logPerform()
                                })
                            })
                    }
                }
            }
        }

        // Offered only when a download task exists for the game.
        appInfo?.takeIf { it.hasDownloadTask() }?.let {
            actions += BaseMoreActionDialogFragment.Action(R.drawable.ic_gb_trash, ResourceUtils.getString(R.string.game_download_delete_pop)) {
                // The repository is called before the download is removed. The success toast is
                // shown without checking the result of either call.
                GameOperatorRepo.callGameOperator(appInfo?.getPackageName())
                appInfo?.removeDownload()
                ToastUtils2.showShortRes(R.string.tap_booster_delete_pkg_success)
            }
        }

        // The order of additions above is the display order: region, hide, ignore version, import,
        // delete.
        return actions
    }
}
