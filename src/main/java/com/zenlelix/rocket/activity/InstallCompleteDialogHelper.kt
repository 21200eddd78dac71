/*
 * Shows a non-cancelable install-complete dialog on the top activity for a game. It fills in the
 * cover and title right away, and loads the label tag on a background coroutine. Only one dialog
 * is tracked at a time through currentDialog, boostAnimator and lastInstallGameId. Showing a new
 * dialog dismisses the previous one. Each dialog's dismiss listener cancels its looping button
 * animation and tag job. The boost button runs a login check and then launches the game, first
 * asking to switch if a different game is already being boosted. Page-view and install-result
 * events are sent whenever a dialog is shown.
 */
package com.zenlelix.rocket.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.brirorex.analytics.AnalyticsEvent
import com.brirorex.analytics.AnalyticsTracker
import com.brirorex.analytics.PageInfo
import com.zenlelix.rocket.R
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.extension.ResourceUtils
import com.zenlelix.rocket.base.extension.ViewUtils
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.AppNameUtils
import com.zenlelix.rocket.commonlibrary.extension.ContextUtils
import com.zenlelix.rocket.commonlibrary.extension.ImageUtils
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.LoginCallback
import com.zenlelix.rocket.commonlibrary.action.MyGameRouter
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.presenter.GameActionButtonHandler
import com.zenlelix.rocket.download.status.toAppInfo
import com.zenlelix.rocket.tap.app.AppRepository
import com.zenlelix.rocket.brirorex.BriroRex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import n.c.a.f0
import n.c.a.j0
import n.c.a.p_2

object InstallCompleteDialogHelper {

    /**
     * The dialog that is showing now. Its own dismiss listener resets this to null only if it
     * still points to that same dialog.
     */
    private var currentDialog: Dialog? = null
    private var boostAnimator: ViewPropertyAnimator? = null
    /**
     * Set before the top-activity check, so it can hold an id even when no dialog was shown;
     * dismissIfGameMatches then does nothing.
     */
    private var lastInstallGameId: Long? = null

    private val appRepo: AppRepository by p_2.a(
        BaseApplication.instance.di, j0.a(object : f0<AppRepository>() {}), null
    )

    fun showInstallDialog(gameId: Long) {

        // Close any earlier dialog first, so only one install dialog is ever tracked.
        currentDialog?.dismiss()
        lastInstallGameId = gameId
        // Without a top activity, no dialog is shown and nothing is tracked.
        val activity = ActivityUtils.getTopActivity() ?: return

        val dialogView = ResourceUtils.inflate(activity, R.layout.act_install_complete)
        val game = MyGameRouter.findGame(gameId)
        val coverUrl = game?.coverUrl
        var loadTagJob: Job? = null

        if (game != null) {
            if (coverUrl != null) {
                dialogView.findViewById<ImageView>(R.id.act_install_complete_game_cover)?.let {
                    ImageUtils.load(it, coverUrl, 18)
                }
            }
            dialogView.findViewById<TextView>(R.id.act_install_complete_game_name)?.text =
                game.title
            // The lookup runs off the main thread. game.label is used first; otherwise it falls
            // back to the first title label of the app info for the first channel's package.
            loadTagJob = CoroutineScope(Dispatchers.Default).launch {
                var tag = game.label
                if (tag == null) {
                    val packageName = game.channels?.firstOrNull()?.packageName
                    tag = getBoosterChannelName(packageName)
                }
                // If the dialog was dismissed during the lookup, the job is cancelled and the
                // label is left as it is.
                if (!isActive) {
                    return@launch
                }
                // View updates must run on Main. Because this is a child of loadTagJob, cancelling
                // that job also cancels this update. A null or empty tag hides the label view.
                launch(Dispatchers.Main) {
                    if (tag.isNullOrEmpty()) {
                        dialogView.findViewById<TextView>(R.id.act_install_complete_game_label)
                            ?.let {
                                ViewUtils.hide(it)
                            }
                    } else {
                        dialogView.findViewById<TextView>(R.id.act_install_complete_game_label)
                            ?.let {
                                ViewUtils.show(it)
                            }
                    }

                    dialogView.findViewById<TextView>(R.id.act_install_complete_game_label)?.text =
                        tag
                }
            }

        }

        // The dialog must exist before the buttons are bound, because the buttons dismiss it.
        val dialog = DialogHelper.showCustomDialog(activity, dialogView)
        startBackgroundAnimation(dialogView)
        bindDialogButtons(activity, game, dialogView, dialog)

        // Back press and outside taps cannot close it. Only the buttons, a successful launch, a
        // newer dialog or dismissIfGameMatches do.
        dialog.setCancelable(false)
        dialog.setOnDismissListener {
            boostAnimator?.cancel()
            loadTagJob?.cancel()
            // The identity check stops a listener of an older dialog from clearing references that
            // a newer dialog has already replaced.
            if (currentDialog === dialog) {
                currentDialog = null
                boostAnimator = null
            }
        }
        currentDialog = dialog

        trackPageView(activity)
        trackInstallResult(game?.appId)
    }

    /**
     * Closes the current dialog only when gameId equals the id of the most recently shown install
     * dialog.
     */
    fun dismissIfGameMatches(gameId: Long){
        lastInstallGameId?.let {
            if (gameId == it)
                currentDialog?.dismiss()
        }
    }

    private fun bindDialogButtons(
        activity: Context,
        game: GameBean?,
        dialogView: View,
        dialog: Dialog
    ) {
        dialogView.findViewById<LinearLayout>(R.id.act_install_complete_boost_start_btn)
            ?.setOnClickListener {
                // Repeated taps within the throttle window are ignored.
                if (com.zenlelix.rocket.base.rx.ClickThrottle.isRepeatedClick()) return@setOnClickListener

                // With no game, 0 and null are passed as the game and app ids. The boost starts
                // only on the pending or cancel callbacks; success and failure do nothing here.
                UserRouter.checkLoginState(
                    activity,
                    "byBoostClick",
                    false,
                    4,
                    if (game != null) game.gameId else 0,
                    if (game != null) game.appId else null,
                    false,
                    object : LoginCallback {
                        override fun onLoginSuccess() {
                            //不需要做任何处理
                        }

                        override fun onLoginPending() {
                            onBoostStart(activity, game, dialog)
                        }

                        override fun onLoginFailure() {
                            //不需要做任何处理
                        }

                        override fun onLoginCancel() {
                            onBoostStart(activity, game, dialog)

                        }
                    })
                // The click is tracked right after the login check is requested, whatever its
                // outcome.
                trackBoostClick(game)
            }

        dialogView.findViewById<TextView>(R.id.act_install_complete_later)?.setOnClickListener {
            if (com.zenlelix.rocket.base.rx.ClickThrottle.isRepeatedClick()) return@setOnClickListener
            dialog.dismiss()
        }
    }

    /**
     * Loops forever: after a 1200 ms delay, the background fades out and grows over 600 ms, then
     * resets and starts again. boostAnimator is replaced on each cycle, so the dismiss listener
     * always cancels the current run. withEndAction does not fire on cancel, which ends the loop.
     */
    private fun startBackgroundAnimation(dialogView: View) {
        boostAnimator = dialogView.findViewById<View>(R.id.act_install_complete_boost_start_bg_view)
            ?.animate()
            ?.alpha(0f)?.scaleX(1.0925926f)
            ?.scaleY(1.4f)
            ?.setDuration(600)
            ?.setStartDelay(1200)
            ?.withEndAction {
                //动画结束后，恢复初始状态
                dialogView.findViewById<View>(R.id.act_install_complete_boost_start_bg_view)
                    ?.scaleX = 1f
                dialogView.findViewById<View>(R.id.act_install_complete_boost_start_bg_view)
                    ?.scaleY = 1f
                dialogView.findViewById<View>(R.id.act_install_complete_boost_start_bg_view)
                    ?.alpha = 1f
                startBackgroundAnimation(dialogView)
            }
        boostAnimator?.start()
    }

    /**
     * Returns null when the package has no app info or no title labels.
     */
    private fun getBoosterChannelName(packageName: String?): String? {
        return appRepo.findAppInfo(packageName)?.titleLabels?.firstOrNull()
    }

    /**
     * The dialog stays open if the game has no channel package.
     */
    private fun launchGame(context: Context, game: GameBean?, dialog: Dialog) {
        val packageName = game?.channels?.firstOrNull()?.packageName
        if (packageName != null) {
            BoostActions.openBoostWindowByPkg(context, packageName, false, false)
            dialog.dismiss()
        }
    }

    private fun onBoostStart(context: Context, game: GameBean?, dialog: Dialog) {
        GameActionButtonHandler.launchGame(game?.toAppInfo())
        // While a boost is running for another game, or when there is no game, the user must
        // confirm switching away from the boosted game before this one opens.
        if (BriroRex.isBooster()) {
            val boostGameId = BriroRex.boosterGameId()
            // For example, if game 5 is being boosted and the dialog is for game 7,
            // confirmChangeGame runs for game 5 and then game 7 is launched. If game 5 is not
            // found, the launch goes ahead directly.
            if (game == null || boostGameId != game.gameId) {
                // 切换游戏
                val boostGame = MyGameRouter.findGame(boostGameId)
                if (boostGame != null) {
                    runAfterGameAction(boostGame) {
                        launchGame(context, game, dialog)
                    }
                    return
                }
            }
        }
        launchGame(context, game, dialog)
    }

    /**
     * The action runs only after confirmChangeGame calls back.
     */
    private fun runAfterGameAction(game: GameBean, action: () -> Unit) {
        GameActionButtonHandler.confirmChangeGame(game) {
            action()
        }
    }

    // ========== 埋点 ==========

    private fun trackInstallResult(gameId: Long?) {
        // This event is delivered with send(), while the boost-click event below uses report().
        AnalyticsEvent().apply {
            setPage(PageInfo.currentPage())
            setEvent("InstallResult")
            setCategory("Game")
            setId(gameId?.toString())
            addParam("result_type", "Success")
        }.send()
    }

    /**
     * The page name comes from the activity behind the context, or is null when the context has
     * none.
     */
    private fun trackPageView(context: Context) {
        AnalyticsTracker.track(
            PageInfo.currentPage(),
            ContextUtils.getActivity(context)?.let { AppNameUtils.getName(it) }
        )
    }

    private fun trackBoostClick(game: GameBean?) {
        AnalyticsEvent().apply {
            setPage(PageInfo.currentPage())
            setEvent("ButtonClick")
            setCategory("ClickBoost")
            setId(game?.appId?.toString())
            addParam("boosterID", game?.gameId?.toString())
        }.report()
    }
}
