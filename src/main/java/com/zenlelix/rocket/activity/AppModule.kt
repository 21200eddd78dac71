/*
 * Watches the game list for one package and, when a record that passes isValidForSwitch arrives,
 * shows a dialog on the top activity with the game's icon, title, optional tag label and a looping
 * header animation. startObserving collects the repository flow on a background scope and hops to
 * the main thread, where gameObserver calls showInstallCompleteDialog. The dialog and animator
 * held in the object are torn down together by dismissDialog, which runs before each new dialog,
 * when the watched package is removed, on the close action and after boosting. Tapping the content
 * may check for the TapBox plugin, then runs a permission check and finally either launches an
 * already-boosting game or opens the boost window.
 */
package com.zenlelix.rocket.activity

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.booster.launch.GameLauncher.launchGameWithPackage
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.TapBoxRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getEffectiveGameId
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.getTagsText
import com.zenlelix.rocket.commonlibrary.bean.ext.isCurrentlyBoosting
import com.zenlelix.rocket.commonlibrary.bean.ext.isSpecialRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.isTapBox
import com.zenlelix.rocket.commonlibrary.bean.ext.isValidForSwitch
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.dismissQuietly
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl
import com.zenlelix.rocket.commonlibrary.protocol.game.GameBoostState
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionButtonHelper
import com.zenlelix.rocket.databinding.ActivityInstallCompleteBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.instance

object AppModule {
    /**
     * Used as a plain callback: the collector calls onChanged directly, and it is never registered
     * with a LiveData.
     */
    private val gameObserver = Observer<GameBean> { showInstallCompleteDialog(it) }
    /**
     * Resolved lazily from the application's DI container on first access.
     */
    private val iGameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()
    private var gamePackage: String? = null
    private var useTapBoxMode = false
    private var job: Job? = null
    private var dialog: Dialog? = null
    private var animator: ViewPropertyAnimator? = null
    /**
     * Each observation runs as one job in this scope and is cancelled through job, not by
     * cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    fun startObserving(gamePkg: String, fromTapBoxGame: Boolean) {
        // Calls flagged as coming from a TapBox game start no observation and leave the earlier
        // state and job untouched.
        if(fromTapBoxGame) return
        useTapBoxMode = fromTapBoxGame
        gamePackage = gamePkg
        // Cancels the previous collection so only the latest package is watched.
        job?.cancel()
        val recursiveTask = scope.launch {
            // Collection lasts as long as the flow emits; emissions that are not Result2.Success
            // are skipped.
            iGameDataServer.getGameListRepo().getGameList(arrayOf(gamePkg)).collect { result ->
                val gameList = (result as? Result2.Success)?.value ?: return@collect
                // Dialog work must run on the main thread; as a child coroutine it is also
                // cancelled when job is cancelled.
                launch(Dispatchers.Main) {
                    // Only the first entry counts, so an empty list or an invalid first game shows
                    // nothing.
                    gameList.firstOrNull() ?.takeIf { it.isValidForSwitch() } ?.let { gameBean ->
                        gameObserver.onChanged(gameBean)
                    }
                }
            }
        }
        job = recursiveTask
    }

    fun onPackageRemoved(gamePkg: String) {
        // Only the dismissal happens here; the observation job keeps collecting.
        if(gamePkg == gamePackage) dismissDialog()
    }

    private fun showInstallCompleteDialog(gameBean: GameBean) {
        if(!gameBean.isValidForSwitch()) return
        // Keeps at most one dialog: the previous dialog and its animation are torn down before
        // building a new one.
        dismissDialog()

        // With no foreground activity nothing is shown, though any earlier dialog has already been
        // dismissed.
        val context = findTopActivity() ?: return
        // Works on a copy so that forcing the TAP_BOX type does not change the bean that came from
        // the repository.
        val gameUsed = if(useTapBoxMode) {
            gameBean.copy(gameType = PlatformType.TAP_BOX)
        } else {
            gameBean.copy()
        }
        val viewBinding = ActivityInstallCompleteBinding.inflate(LayoutInflater.from(context))
        viewBinding.iconView.setImage(gameUsed.toImage())
        viewBinding.subtitleText.setText(gameUsed.title)
        val tag = gameUsed.getTagsText()
        if(tag.isNullOrEmpty()) {
            viewBinding.actInstallCompleteGameLabel.hide()
        } else {
            viewBinding.actInstallCompleteGameLabel.show()
        }
        // The text is set even when the label is hidden, so a null or empty tag clears it.
        viewBinding.actInstallCompleteGameLabel.setText(tag)
        // showBareDialog may return null, hence the safe calls below; the possibly null result
        // still replaces the stored dialog.
        val dialog = DialogFactory.showBareDialog(context, viewBinding.root)
        startAnimation(viewBinding)
        bindClickListeners(context, gameUsed, viewBinding, dialog)
        // Not cancelable, so back presses and outside taps leave it open; only the action text or
        // a boost path closes it.
        dialog?.setCancelable(false)
        this.dialog = dialog

        reportPageView(context)
        reportInstallResult(gameUsed.appId)
    }

    private fun bindClickListeners(context: Context, gameBean: GameBean?,  viewBinding: ActivityInstallCompleteBinding, dialog: Dialog?) {
        viewBinding.contentLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isRapidClick()) return
                // A new main-thread scope per click, not tied to the dialog, so the work continues
                // after the dialog closes.
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch {
                    if(gameBean?.isTapBox() == true) {
                        val pluginInstalled = withContext(Dispatchers.IO) {
                            TapBoxRouter.checkPlugin(context, gameBean)
                        }
                        // 插件未安装时跳转到 /tapbox/new
                        if(pluginInstalled == false) {
                            // Only an explicit false takes this branch; a null result falls
                            // through to the permission check like an installed plugin.
                            dismissDialog()
                            val boosterUri = BoosterUri()
                            boosterUri.appendPath("/tapbox/new")
                            boosterUri.rebuild()

                            BoosterRouter.openUrl(context, boosterUri.getUriString())
                            return@launch
                        }
                    }

                    // onBoostClicked runs only through this callback, once the permission check
                    // calls it.
                    AppDeviceHelper.triggerPermissionCheck(
                        context,
                        "byBoostClick",
                        4,
                        gameBean?.gameId ?: 0L,
                        gameBean?.appId,
                        gameBean.isSpecialRegion()
                    ) {
                        onBoostClicked(context, gameBean, dialog)
                    }

                }
                // Logged on every click that passes the throttle, before the coroutine finishes,
                // so it is recorded even when the plugin redirect is taken.
                reportBoostClick(gameBean)
            }
        })

        viewBinding.actionText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isRapidClick()) return
                dismissDialog()
            }
        })
    }

    private fun reportBoostClick(gameBean: GameBean?) {
        AnalyticsEventBuilder().apply {
            setPath("/InstallComplete")
            setAction("ButtonClick")
            setType("ClickBoost")
            // A null appId is logged as the string "null".
            setIdentify(gameBean?.appId.toString())
            putParam("boosterID", gameBean?.getEffectiveGameId())
            putParam("package_name", gameBean?.getPackageName())
        }.logClick()
    }

    private fun startAnimation(viewBinding: ActivityInstallCompleteBinding) {
        // Fades and stretches the header for 600 ms after a 1200 ms delay; the end action resets
        // and restarts it, so the cycle repeats every 1800 ms until cancelled.
        animator = viewBinding.headerView
            ?.animate()
            ?.alpha(0f)
            ?.scaleX(1.0925926f)
            ?.scaleY(1.4f)
            ?.setDuration(600)
            ?.setStartDelay(1200)
            ?.withEndAction { resetAnimation(viewBinding) }
        animator?.start()
    }

    private fun resetAnimation(viewBinding: ActivityInstallCompleteBinding) {
        // Scale and alpha are restored first, otherwise the next pass would animate from the
        // already faded state.
        viewBinding.headerView?.scaleX = 1f
        viewBinding.headerView?.scaleY = 1f
        viewBinding.headerView?.alpha = 1f
        startAnimation(viewBinding)
    }

    private fun onBoostClicked(context: Context?, gameBean: GameBean?, dialog: Dialog?) {
        // With boosting enabled, a game already boosting is launched directly and any other is
        // confirmed before the boost window opens; with it disabled the boost window opens at
        // once.
        if(GameBoostState.getInstance().isBoostEnabled()) {
            if(gameBean.isCurrentlyBoosting()) {
                // When the dialog is the tracked one, the full teardown also stops the animation
                // and clears the field; any other dialog is only dismissed.
                if(dialog === this.dialog) dismissDialog() else dialog?.dismissQuietly()
                launchGameWithPackage(gameBean?.getPackageName(), gameBean?.appId, gameType = gameBean?.gameType)
                return
            }
            runAfterGameCheck {
                launchGame(context, gameBean, dialog)
            }
        } else {
            launchGame(context, gameBean, dialog)
        }
    }

    private fun launchGame(context: Context?, gameBean: GameBean?, dialog: Dialog?) {
        gameBean?.let {
            // A null context returns from launchGame at once, leaving the dialog open.
            BoostActions.openBoostWindowByPkg(context ?: return, it)
            if(dialog === this.dialog) dismissDialog() else dialog?.dismissQuietly()
        }
    }

    private fun dismissDialog() {
        // A cancelled ViewPropertyAnimator does not run its end action, which ends the loop set up
        // by startAnimation.
        animator?.cancel()
        animator = null
        dialog?.dismissQuietly()
        // Clearing the field stops later identity checks and onPackageRemoved from reaching a
        // closed dialog.
        dialog = null
    }

    private fun reportInstallResult(boosterId: Long?) {
        AnalyticsEventBuilder().apply {
            setPath("/InstallComplete")
            setAction("InstallResult")
            setType("Game")
            setIdentify(boosterId?.toString())
            putParam("result_type", "Success")
        }.logResult()
    }

    private fun reportPageView(context: Context) {
        // The locator is looked up through the DI delegate on every call.
        val logServer: ServiceLocator by BaseApplication.instance.instance()
        val tracker = logServer.getEventTracker()

        tracker.trackPageView("/InstallComplete", context.findActivity()?.getScreenUrl())
    }

    private fun runAfterGameCheck(block: () -> Unit) {
        // block runs only if confirmGame invokes its callback; otherwise the boost window never
        // opens.
        GameActionButtonHelper.confirmGame { block() }
    }
}
