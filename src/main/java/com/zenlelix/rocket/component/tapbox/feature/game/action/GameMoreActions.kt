/*
 * Builds the entries of a game's "more actions" menu: switch region, toggle sandbox translation,
 * uninstall, ignore the new version and delete the download record. buildActions decides whether
 * to show each entry from the game's download, install, sandbox and plugin state at the moment it
 * is called. Each entry's callback runs later, when the user taps it. The uninstall, ignore-update
 * and delete-record callbacks post the package name to AppStateStore.lastPkgName after changing
 * state. The repository, card-type and payment services are resolved through Kodein delegation
 * from the application's DI container.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.action

import android.content.Context
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.base.BaseMoreActionDialogFragment
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.hasRegions
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.payment.IPaymentServer
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.component.tapbox.R
import com.zenlelix.rocket.component.tapbox.feature.game.TapBoxGameViewModel
import com.zenlelix.rocket.component.tapbox.feature.game.filter.shouldShow as shouldShowIgnoreUpdate
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.download.action.getInstallState
import com.zenlelix.rocket.download.action.getVersionCode
import com.zenlelix.rocket.download.action.hasDownloadTask
import com.zenlelix.rocket.download.action.isDownloading
import com.zenlelix.rocket.download.action.isSandboxEnabled
import com.zenlelix.rocket.download.action.removeDownload
import com.zenlelix.rocket.packagemanager.TapPackageManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.instance

object GameMoreActions {

    /**
     * Kodein `by instance()` delegation resolves these on first access, not when the object is
     * initialized.
     */
    private val iGameDataServer: GameRepositoryProvider by BaseApplication.instance.di.instance()

    private val iUserDataServer: CardTypeProvider by BaseApplication.instance.di.instance()

    private val iPaymentServer: IPaymentServer by BaseApplication.instance.di.instance()

    /**
     * The `== true` comparison makes a null bean count as unsupported, the same as a game without
     * regions.
     */
    private fun isSupported(bean: GameBean?): Boolean {
        return bean?.hasRegions() == true
    }


    /**
     * Passes only when TapBoxPluginHelper reports PASS for this game, using an empty plugin list
     * when the helper has none loaded; a null bean fails at once.
     */
    private fun checkPlugins(context: Context, bean: GameBean?): Boolean {
        if (bean == null) {
            return false
        }
        // The context must resolve to an AppCompatActivity, because this cast throws when
        // findActivity yields another type or null.
        val activity = context.findActivity() as AppCompatActivity
        val viewModel: TapBoxGameViewModel by activity.viewModels()
        return TapBoxPluginHelper.checkPrerequisites(TapBoxPluginHelper.plugins
                    ?: listOf(), bean) == TapBoxPluginHelper.InstallCheckResult.PASS
    }

    /**
     * Entries come back in a fixed order: switch region, translation, uninstall, ignore update,
     * delete record. Each is added only when its condition holds, so the list may be empty. A null
     * bean never gets the switch-region, translation or delete-record entries.
     */
    fun buildActions(
        context: Context,
        bean: GameBean?
    ): MutableList<BaseMoreActionDialogFragment.Action> {
        val actionItems: ArrayList<BaseMoreActionDialogFragment.Action> = arrayListOf()
        // 切区
        val switchZone =
            BaseMoreActionDialogFragment.Action(
                R.drawable.ic_gb_server,
                ResourceUtils.getString(R.string.tap_booster_switch_region)
            ) {
                // The boost window opens on whatever activity is on top when the permission check
                // completes, not on the passed context. Nothing opens if there is no top activity
                // or the bean is null.
                AppDeviceHelper.triggerPermissionCheck {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null && bean != null) {
                        BoostActions.openBoostWindowByPkg(activity, bean, true)
                    }
                }
            }
        val isGameDownloading = bean?.isDownloading() == true
        // The && chain stops early, so checkPlugins and its activity cast run only for a game that
        // is not downloading, has regions and is installed.
        if (!isGameDownloading
            && isSupported(bean)
            && TapPackageManager.lazyInstance.isPackageInstalled(bean?.getPackageName(), true)
            && checkPlugins(context, bean)
        ) {
            actionItems.add(switchZone)
        }

        // 翻译
        if (bean != null && bean.isSandboxEnabled()) {
            // The package name keys the sandbox flag. It is captured once, so the label, the
            // analytics and the tap handler all use the same key.
            val trackName = bean.getPackageName() ?: ""
            // This is a snapshot taken when the menu is built. The label, the is_cancel parameter
            // and the toggle below all act on this value, not on the state at tap time.
            val pluginState = iGameDataServer.getRemoteGameRepo().isSandboxed(trackName)
            val actionTranslate = BaseMoreActionDialogFragment.Action(
                R.drawable.ic_gb_translation,
                ResourceUtils.getString(if (pluginState) R.string.tap_booster_close_tapbox_translate else R.string.tap_booster_open_tapbox_translate),
                subTitle = ResourceUtils.getString(R.string.tap_booster_translation_by_third_parties),
                needPaidVip = true
            ) {
                val builder = AnalyticsEventBuilder().apply {
                    setPath(context.findActivity()?.getActivityPage())
                    setAction("SandBoxTranslate")
                    setType("Game")
                    setIdentify(bean.appId.toString())
                    putParam("is_cancel", pluginState)
                }
                builder.logPerform()
                // Mobile VIP users toggle directly against the snapshot. For example, if
                // pluginState is true, the flag is set to false and the close tip is shown.
                if (detectCardType(iUserDataServer.observeCardType().value) == VipCard.CardType.MOBILE_VIP) {
                    iGameDataServer.getRemoteGameRepo().setFlag(trackName, !pluginState)

                    ToastUtils2.showShortRes(
                        if (!pluginState) R.string.tap_booster_open_translate_tips else
                            R.string.tap_booster_close_translate_tips
                    )
                } else {
                    // Other users go through a purchase flow scoped to the top activity's
                    // lifecycle. If that activity is not a FragmentActivity, tapping does nothing
                    // beyond the analytics event.
                    val activity = findTopActivity()
                    if (activity is FragmentActivity) {
                        activity.lifecycleScope.launch {
                            iPaymentServer.purchaseWithExtras(
                                activity, PayFailReason.TAP_BOX_TRANSLATE_EXPIRED, hashMapOf(
                                    "identify" to bean.appId.toString(),
                                    "trigger" to "SandBoxTranslate"
                                )
                            ).collect {
                                // Loading emissions are skipped. Any other emission whose data has
                                // code 0 turns translation on; otherwise, including when data is
                                // null, the cancel tip is shown. Every non-loading emission
                                // produces a toast.
                                if (it !is Resource.Loading) {
                                    val result = it.data
                                    if (result != null && result.code == 0) {
                                        iGameDataServer.getRemoteGameRepo().setFlag(
                                            trackName,
                                            true
                                        )
                                        ToastUtils2.showShortRes(
                                            R.string.tap_booster_open_translate_tips
                                        )
                                    } else {
                                        ToastUtils2.showShortRes(
                                            R.string.tap_booster_open_translate_cancel_tips
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            actionItems.add(actionTranslate)
        }

        // 卸载
        val gameInstalled =
            TapPackageManager.lazyInstance.isPackageInstalled(bean?.getPackageName(), true)
        // The same installed check used for switch region decides whether an uninstall entry
        // exists.
        if (gameInstalled) {
            val actionDelete = BaseMoreActionDialogFragment.Action(
                R.drawable.ic_gb_trash,
                ResourceUtils.getString(R.string.tap_box_list_delete_game)
            ) {
                // The uninstall, the clearing of the record and the list refresh all run only
                // inside the permission-check callback.
                AppDeviceHelper.triggerPermissionCheck {
                    TapPackageManager.lazyInstance.uninstallApp(
                        context,
                        bean?.getPackageName(),
                        true
                    )
                    // Its TapBox record goes too, as "Delete record" clears it: the list holds recorded games.
                    bean?.let { iGameDataServer.getLocalGameRepo().clearGameOperateTime(it) }
                    AppStateStore.lastPkgName.postValue(bean?.getPackageName())
                }

                // This event is built and logged on every tap, outside the permission-check
                // callback. When the bean is null, the identify value is the string "null".
                val builder = AnalyticsEventBuilder().apply {
                    setPath(context.findActivity()?.getActivityPage())
                    setAction("Delete")
                    setIdentify(bean?.appId.toString())
                    putParam("boosterID", bean?.gameId)
                    putParam("package_name", bean?.getPackageName())
                }
                builder.logPerform()
            }
            actionItems.add(actionDelete)
        }

        // 忽略更新
        val shouldShow = shouldShowIgnoreUpdate(bean, bean?.getInstallState(context, true))
        if (shouldShow) {
            val actionIgnore = BaseMoreActionDialogFragment.Action(
                R.drawable.ic_gb_ignore,
                ResourceUtils.getString(R.string.tap_booster_ignore_new_version)
            ) {
                // Stores the current version code as ignored for this package. Posting the package
                // name then lets observers refresh that game's entry.
                BoosterState2.setIgnoredVersion(bean?.getPackageName(), bean?.getVersionCode())
                AppStateStore.lastPkgName.postValue(bean?.getPackageName())
            }
            actionItems.add(actionIgnore)
        }

        // 删除记录
        val actionDeleteRecord = BaseMoreActionDialogFragment.Action(
            R.drawable.ic_gb_trash,
            ResourceUtils.getString(R.string.game_download_delete_pop)
        ) {
            // Clears the game's operate time from the local repository, then removes its download,
            // so the record leaves the list as well as the download.
            bean?.let { iGameDataServer.getLocalGameRepo().clearGameOperateTime(it) }
            bean?.removeDownload()
            ToastUtils2.showShortRes(R.string.tap_booster_delete_pkg_success)
            AppStateStore.lastPkgName.postValue(bean?.getPackageName())
        }
        // The delete-record entry is always built, but it is added only when the game has a
        // download task.
        val hasDownload = bean?.hasDownloadTask() == true
        if (hasDownload) {
            actionItems.add(actionDeleteRecord)
        }
        return actionItems
    }


}
