/*
 * Renders the inner view of the switch game action button: it inflates its layout, colours the
 * container and label by theme, and stays invisible until the first state arrives. Each
 * updateStatus call shows the view, swaps in a throttled click handler that hands the current
 * state to the presenter, and sets the label and gravity for that state.
 */
package com.zenlelix.rocket.component.switchboost.widget.switchbtn

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionCoreView
import com.zenlelix.rocket.component.switchboost.databinding.SwitchGameActionSwitchViewBinding
import com.zenlelix.rocket.tap.common.R
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.getColor
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState

class SwitchGameActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val theme: Int
) :
    BaseActionCoreView(context, attrs, defStyleAttr) {
    /**
     * Inflated without a parent, so init attaches the root itself.
     */
    private val binding = SwitchGameActionSwitchViewBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        if (isDarkTheme()) {
            binding.gameActionSwitchContainer.setBackgroundResource(R.drawable.bg_btn_game_action_dark)
            binding.switchText.setTextColor(getColor(context, R.color.GB_Primary_TapBlue_BG))
        } else {
            binding.gameActionSwitchContainer.setBackgroundResource(R.drawable.bg_btn_game_action)
            binding.switchText.setTextColor(getColor(context, R.color.GB_Extension_ButtonLabel_White))
        }

        // Hidden until updateStatus first runs.
        this.makeInvisible()
    }

    /**
     * Theme 1 is dark; 0 and every other value fall back to the light styling.
     */
    private fun isDarkTheme(): Boolean = theme == 1

    override fun updateStatus(status: GameActionState) {
        show(this)
        // Replacing the listener on each update means a click always reports the latest state.
        setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            // With no presenter set, the click does nothing.
            presenter?.bind(this, status)
        }

        // Reset on every update because the non-config branch switches to CENTER_VERTICAL, which
        // would otherwise persist after a return to ConfigState.
        binding.gameActionSwitchContainer.setGravity(Gravity.CENTER)
        when (status) {
            is GameActionState.ConfigState -> {
                binding.switchText.setText(context.getString(R.string.buttonTextStart))
                show(binding.gameActionSwitchContainer)
            }
            else -> {
                binding.switchText.setText(context.getString(R.string.myGamesListButtonTextBoostingAndStart))
                show(binding.gameActionSwitchContainer)
                binding.gameActionSwitchContainer.setGravity(Gravity.CENTER_VERTICAL)
            }
        }
    }
}
