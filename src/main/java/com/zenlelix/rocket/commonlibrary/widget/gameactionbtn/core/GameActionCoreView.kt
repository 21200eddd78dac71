/*
 * Renders the full game action button: a container with an optional icon and label, a progress
 * area with a bar, a main text and a sub hint, and a separate installing label. The constructor
 * picks the layout size, background and text colour from style and theme, then starts invisible.
 * updateStatus resets shared layout state, rebinds the click handler to the new GameActionState,
 * switches the visible parts per state, and finally calls updateBoosterLayout, which for the full
 * size style overwrites what the pending, loading and run branches set. Clicks pass the current
 * state to the inherited presenter when one is set.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.core

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.base.util.getColorCompat
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionCoreView
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.tap.common.R
import com.zenlelix.rocket.tap.common.databinding.GameActionCoreViewBinding

/**
 * theme is read only in init, while style is read in init and again on every update;
 * downloadTextResId supplies the label for both the pause and download states.
 */
class GameActionCoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val theme: Int = 0, //light /dark
    val style: Int = 0, //general / full size
    @StringRes val downloadTextResId: Int = R.string.myGamesListButtonTextBoostingDownload
) : BaseActionCoreView(context, attrs, defStyleAttr) {

    private val binding = GameActionCoreViewBinding.inflate(LayoutInflater.from(context))

    init {
        // style 1 is the full size style
        if (style == 1) {
            // Full size fills the parent and stretches the container as well, so the container's
            // own layout params are changed after attaching.
            addView(binding.root, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
            )
            binding.gameActionContainer.updateLayoutParams {
                width =  ViewGroup.LayoutParams.MATCH_PARENT
                height =  ViewGroup.LayoutParams.MATCH_PARENT
            }

            // A resource id of 0 removes the container background in the full size style.
            binding.gameActionContainer.setBackgroundResource(0)
        } else {
            addView(binding.root, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            // Theme only affects the regular style; the full size style keeps the layout's default
            // text colour and no background.
            if (isDarkTheme()) {
                binding.gameActionContainer.setBackgroundResource(R.drawable.bg_btn_game_action_dark)
                binding.tvGameAction.setTextColor(context.getColorCompat(R.color.GB_Primary_TapBlue_BG))
            } else {
                binding.gameActionContainer.setBackgroundResource(R.drawable.bg_btn_game_action)

                binding.tvGameAction.setTextColor(context.getColorCompat(R.color.GB_Extension_ButtonLabel_White))
            }
        }

        // Progress colours and two dp sizes are set once for both styles; updates only touch
        // visibility, value and texts.
        binding.progress.configure(
            context.dpToPx(3),
            context.getColorCompat(R.color.GB_Extension_Divider_Gray),
            context.getColorCompat(R.color.GB_Primary_TapBlue_BG),
            context.dpToPx(2)
        )

        // Starts hidden until the first updateStatus call.
        makeInvisible()
    }

    // theme 1 is the dark theme
    private fun isDarkTheme(): Boolean {
        return theme == 1
    }

    /**
     * Runs after the main state switch, so its settings win; for other styles and other states it
     * changes nothing.
     */
    private fun updateBoosterLayout(status: GameActionState) {
        // only the full size style overrides the layout
        if (style == 1) {
            // In full size the progress area is never shown: pending and loading both show the
            // container with a downloading label instead.
            if (status is GameActionState.PendingState || status is GameActionState.LoadingState) {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                binding.tvGameAction.text = context.getString(R.string.tap_booster_downloading)
                binding.progressContainer.hide()
            } else if (status is GameActionState.RunState) {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                binding.progressContainer.hide()
                binding.tvGameAction.text = if (!status.isBoosting && status.canBoost) {
                    context.getString(R.string.myGamesListButtonTextBoostingAndStart)
                } else {
                    context.getString(R.string.buttonTextStart)
                }
                if (status.canBoost) {
                    binding.ivGameAction.show()
                    // Unlike the main RunState branch, which switches to CENTER_VERTICAL when the
                    // icon appears, full size keeps the content centered.
                    binding.gameActionContainer.gravity = Gravity.CENTER
                }
            }
        }

    }

    /**
     * Gravity is reset to CENTER and the installing label hidden first, because only the run and
     * config branches change gravity and only the installing and uninstalling branches show that
     * label; without the reset those settings would carry into later states.
     */
    override fun updateStatus(status: GameActionState) {
        show()
        //default location
        binding.gameActionContainer.gravity = Gravity.CENTER
        //installing view
        binding.installIng.hide()

        // Replacing the listener on every call makes a click hand over the latest state.
        setOnClickListener {
            // 防止快速点击
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            // With no presenter set, the click is ignored.
            presenter?.bind(this, status)
        }

        when (status) {
            is GameActionState.HideState -> {
                makeInvisible()
            }

            is GameActionState.PendingState -> {
                binding.gameActionContainer.hide()
                binding.progressContainer.show()
                binding.progress.progress = 0f
                // Text size is set in both progress branches because the same view is reused, 12
                // for pending and 14 for loading.
                binding.progressText.textSize = 12f
                binding.progressText.text = context.getString(R.string.game_action_pending)
                binding.progressHintSub.hide()
            }

            is GameActionState.LoadingState -> {
                binding.gameActionContainer.hide()
                binding.progressContainer.show()
                // The ratio is computed in doubles and narrowed to float; e.g. 300 downloaded of
                // 1200 total gives 0.25f.
                binding.progress.progress = (status.progress.downloaded.toDouble() / status.progress.total.toDouble()).toFloat()
                binding.progressText.textSize = 14f
                // The result of formatSpeed must hold at least two entries: the first becomes the
                // main progress text, the second the sub hint.
                val finalText = GameLauncher.formatSpeed(status.progress.speed)
                binding.progressText.text = finalText[0]
                binding.progressHintSub.text = finalText[1]
                binding.progressHintSub.show()
            }

            is GameActionState.PauseState -> {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                // Pause and download share the label chosen through the constructor.
                binding.tvGameAction.text = context.getString(downloadTextResId)
                binding.progressContainer.hide()
            }

            is GameActionState.DownloadState -> {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                binding.tvGameAction.text = context.getString(downloadTextResId)
                binding.progressContainer.hide()
            }

            is GameActionState.ExistedState -> {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                binding.tvGameAction.text = context.getString(R.string.alertGameDownloadButtonTextInstall)
                binding.progressContainer.hide()
            }

            is GameActionState.InstallingState -> {
                binding.gameActionContainer.hide()
                binding.progressContainer.hide()
                // Installing and uninstalling hide both the container and the progress area and
                // show only this separate label.
                binding.installIng.show()
                binding.installIng.text = context.getString(R.string.game_action_install_ing)
            }

            is GameActionState.UninstallingState -> {
                binding.gameActionContainer.hide()
                binding.progressContainer.hide()
                binding.installIng.show()
                binding.installIng.text = context.getString(R.string.game_action_uninstalling)
            }

            is GameActionState.RunState -> {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                binding.progressContainer.hide()
                // The boost-and-start label needs boosting to be possible and not already active;
                // e.g. canBoost true with isBoosting true shows the plain start label.
                binding.tvGameAction.text = if (!status.isBoosting && status.canBoost) {
                    context.getString(R.string.myGamesListButtonTextBoostingAndStart)
                } else {
                    context.getString(R.string.buttonTextStart)
                }
                // The icon appears whenever boosting is possible, even while already boosting, and
                // the container then switches to vertical centering.
                if (status.canBoost) {
                    binding.ivGameAction.show()
                    binding.gameActionContainer.gravity = Gravity.CENTER_VERTICAL
                }
            }

            is GameActionState.ViewState -> {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                binding.progressContainer.hide()
                binding.tvGameAction.text = context.getString(R.string.myGamesListButtonTextBoostingBrowse)
            }

            is GameActionState.UpdateState -> {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                binding.progressContainer.hide()
                binding.tvGameAction.text = context.getString(R.string.tap_booster_update)
            }

            is GameActionState.ConfigState -> {
                binding.gameActionContainer.show()
                binding.ivGameAction.hide()
                binding.tvGameAction.show()
                binding.progressContainer.hide()

                // The icon ends up visible for config, since it is shown again after the hide
                // above.
                binding.ivGameAction.show()
                binding.tvGameAction.text = context.getString(R.string.buttonTextStart)
                binding.gameActionContainer.gravity = Gravity.CENTER_VERTICAL
            }

            else -> {
                // Unmatched states are treated like HideState; updateBoosterLayout still runs
                // afterwards but changes nothing for them.
                makeInvisible()
            }
        }
        // Must stay last so the full size overrides take effect over the branches above.
        updateBoosterLayout(status)
    }

}
