/*
 * Adds TapBox-specific gating in front of the shared game action button presenter. `bind` sends
 * Running, Downloading and Update statuses through an event check, and then through a plugin or
 * sandbox prerequisite check, before it hands them to `buttonPresenter`. All other statuses go to
 * `buttonPresenter` directly. `update` stores the game and its extra data, which `bind` reads
 * later, so it must run before a Running status is bound.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.widget.actionbutton

import android.content.Context
import android.view.View
import androidx.navigation.findNavController
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.navigateSafely
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.commonlibrary.protocol.sandbox.ITapBoxServer
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.commonlibrary.utils.ToastUtil
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.presenter.GameActionPresenterImpl
import com.zenlelix.rocket.component.tapbox.R
import com.zenlelix.rocket.component.tapbox.feature.game.GameListDirections
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.component.tapbox.viewmodel.TapBoxViewModel
import com.zenlelix.rocket.pm.TapPackageManager
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import app.extensions.isNotDefaultRegion
import download.model.DownloadState
import game.extra.GameExtra
import game.extra.GameStatusView
import game.extra.ValueCallback2
import org.kodein.di.instance

class TapBoxActionPresenter(
    private val viewModel: TapBoxViewModel,
    private val context: Context,
    private val statusListener: ValueCallback2<DownloadState>
) : GameStatusView<DownloadState> {

    /**
     * Set only by `update`; it is dereferenced with `!!` when a Running status is checked.
     */
    private var gameBean: GameBean? = null
    private var statusData: GameExtra? = null
    /**
     * Written only inside `checkPluginStatus`, so statuses that bypass the check never change it.
     */
    private var curStatus: DownloadState? = null
    private val buttonPresenter = GameActionPresenterImpl(context, statusListener)
    private val tapBoxServer: ITapBoxServer by BaseApplication.instance.di.instance()

    private fun trackAndRun(
        gameBean: GameBean?,
        byRun: Boolean,
        extra: GameExtra?,
        onLogin: () -> Unit
    ) {
        // Running counts as a boost click; Downloading and Update count as downloads.
        val action = if (byRun) "byBoostClick" else "byDownload"

        AppUtils.triggerEventCheck(
            sourcePage = extra?.actionSource?.ordinal ?: 1,
            action = action,
            gameId = gameBean?.id ?: 0L,
            appId = gameBean?.appId,
            needCheckUserProtocol = !byRun || (byRun && gameBean.isNotDefaultRegion()),
            needCheckUserAccept = !byRun
        ) {
            // Continuation passed to the event check; the prerequisite check and the real bind
            // happen only here.
            onLogin()
        }
    }

    // Returns false when a plugin or sandbox prerequisite is missing and the user has been redirected.
    private fun checkPluginStatus(view: View, newStatus: DownloadState): Boolean {
        // Recorded before any check, so a status that is then rejected still becomes the current
        // one.
        curStatus = newStatus
        if (newStatus is DownloadState.Running) {
            val checkResult = TapBoxPluginHelper.checkPrerequisites(
                viewModel.pluginList.value ?: emptyList(),
                gameBean!!
            )
            when (checkResult) {
                TapBoxPluginHelper.CheckResult.GMS_NOT_INSTALLED -> {
                    // The boolean passed to `toPlugin` tells the plugin screen which prerequisite
                    // failed: false for missing GMS, true for the extension or permission.
                    view.findNavController().navigateSafely(GameListDirections.toPlugin(false))
                    ToastUtil.show(R.string.tapbox_plugin_no_gms_toast)
                    return false
                }
                TapBoxPluginHelper.CheckResult.EXT_PERMISSION_NOT_GRANTED -> {
                    view.findNavController().navigateSafely(GameListDirections.toPlugin(true))
                    ToastUtil.show(R.string.tapbox_plugin_no_ext_or_permission_toast)
                    return false
                }
                else -> { /* ignore */
                }
            }
        } else if (TapPackageManager.getInstanceLazy().isPackageInstalled(
                tapBoxServer.getSandboxPath()
            )
        ) {
            if (!tapBoxServer.isSandboxEnabled()) {
                BoosterUriRouter.handleBoosterUriForResponse(
                    context,
                    BoosterUri()
                        .setPath("/to")
                        .appendQuery("url", GlobalStateHolder.getGlobalConfig().value?.innerUrlConfig?.tapBoxPermissionGuideUrl)
                        .build()
                        .toUriString()
                )
                ToastUtil.show(R.string.tapbox_plugin_grant_ext_permission_toast)
                return false
            }
        }

        // Also reached when the sandbox package is not installed, so the bind proceeds.
        return true
    }

    override fun getCurStatus(): DownloadState? {
        return curStatus
    }

    override fun bind(view: View, status: DownloadState) {
        if (status is DownloadState.Running || status is DownloadState.Downloading || status is DownloadState.Update) {
            trackAndRun(
                gameBean,
                status is DownloadState.Running,
                statusData
            ) {
                if (checkPluginStatus(view, status)) {
                    buttonPresenter.bind(view, status)
                }
            }
        } else {
            buttonPresenter.bind(view, status)
        }
    }

    override fun onAttachedToWindow() {
        buttonPresenter.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        buttonPresenter.onDetachedFromWindow()
    }

    override fun update(fromPage: Long, gameBean: GameBean?, extra: GameExtra?) {
        this.gameBean = gameBean
        this.statusData = extra
        // The `fromPage` argument is dropped; 0 is always forwarded.
        buttonPresenter.update(0L, gameBean, extra)
    }
}
