/*
 * Renders a compact game action button whose only content is either a label or a progress bar,
 * chosen from the GameActionState passed to updateStatus. The constructor inflates the layout,
 * colours the label, configures the progress view and starts the button invisible, so nothing
 * shows until the first updateStatus call. Each updateStatus call makes the view visible, rebinds
 * the click handler to the new state, then switches label and progress visibility per state;
 * HideState and any unmatched state make it invisible again. Clicks hand the state to the
 * inherited presenter, if one is set.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.core

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.base.util.getColorCompat
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionCoreView
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.tap.common.R
import com.zenlelix.rocket.tap.common.databinding.GameActionCoreLiteViewBinding

/**
 * theme is read only in init, so changing it later has no effect; a value of 1 selects the dark
 * branch and any other value the light branch.
 */
class GameActionCoreLiteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val theme: Int = 0
) : BaseActionCoreView(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated without a parent and attached in init, so its root layout params
     * come from the addView call below.
     */
    private val binding = GameActionCoreLiteViewBinding.inflate(LayoutInflater.from(context))

    init {
        // The root wraps its content, so the button's size follows whichever of the label or
        // progress view is shown.
        addView(binding.root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        if (isDarkTheme()) {
            binding.tvGameAction.setTextColor(context.getColorCompat(R.color.GB_Primary_TapBlue_BG))
        } else {
            binding.tvGameAction.setTextColor(context.getColorCompat(R.color.GB_Primary_TapBlue_BG))
        }

        // Progress colours and two dp sizes are set once here; updateStatus only changes the
        // visibility and the progress value afterwards.
        binding.progress.configure(
            context.dpToPx(3),
            context.getColorCompat(R.color.GB_Extension_Divider_Gray),
            context.getColorCompat(R.color.GB_Primary_TapBlue_BG),
            context.dpToPx(2)
        )

        // Starts hidden so the button stays out of sight until a state arrives.
        makeInvisible()
    }

    // theme 1 is the dark theme
    private fun isDarkTheme(): Boolean {
        return theme == 1
    }

    /**
     * Called again on each state change; every branch sets the visibility of the children it uses,
     * so what a previous state showed is overwritten.
     */
    override fun updateStatus(status: GameActionState) {
        show()

        // Replacing the listener on every call means a click always hands over the latest state,
        // not one captured by an earlier call.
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
                binding.tvGameAction.hide()
                binding.progress.show()
                // Pending shows an empty bar until real progress is reported.
                binding.progress.progress = 0f
            }

            is GameActionState.LoadingState -> {
                binding.tvGameAction.hide()
                binding.progress.show()

                // The ratio is computed in doubles and narrowed to float; e.g. 250 downloaded of
                // 1000 total gives 0.25f.
                binding.progress.progress = (status.progress.downloaded.toDouble() / status.progress.total.toDouble()).toFloat()
            }

            is GameActionState.PauseState, is GameActionState.DownloadState -> {
                binding.progress.hide()
                binding.tvGameAction.show()
                binding.tvGameAction.text = context.getString(R.string.myGamesListButtonTextBoostingDownload)
            }

            is GameActionState.ExistedState -> {
                binding.progress.hide()
                binding.tvGameAction.show()
                binding.tvGameAction.text = context.getString(R.string.alertGameDownloadButtonTextInstall)
            }

            is GameActionState.InstallingState -> {
                binding.progress.hide()
                binding.tvGameAction.show()
                binding.tvGameAction.text = context.getString(R.string.game_action_install_ing)
            }

            is GameActionState.UninstallingState -> {
                binding.progress.hide()
                binding.tvGameAction.show()
                binding.tvGameAction.text = context.getString(R.string.game_action_uninstalling)
            }

            is GameActionState.RunState -> {
                binding.tvGameAction.show()
                binding.progress.hide()
                // The boost-and-start label appears only when boosting is possible and not already
                // active; otherwise the plain start label is used.
                binding.tvGameAction.text = if (!status.isBoosting && status.canBoost) {
                    context.getString(R.string.myGamesListButtonTextBoostingAndStart)
                } else {
                    context.getString(R.string.buttonTextStart)
                }
            }

            is GameActionState.ViewState -> {
                binding.tvGameAction.show()
                binding.progress.hide()
                binding.tvGameAction.text = context.getString(R.string.myGamesListButtonTextBoostingBrowse)
            }

            is GameActionState.UpdateState -> {
                binding.tvGameAction.show()
                binding.progress.hide()
                binding.tvGameAction.text = context.getString(R.string.tap_booster_update)
            }

            is GameActionState.ConfigState -> {
                binding.tvGameAction.show()
                binding.progress.hide()
                binding.tvGameAction.text = context.getString(R.string.buttonTextStart)
            }

            else -> {
                // States without a branch here are treated like HideState.
                makeInvisible()
            }
        }
    }

}
