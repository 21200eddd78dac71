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
import download.model.DownloadState
import throttle.RapidClickGuard
import uikit.getColorValue
import uikit.makeInvisible
import uikit.show

/**
 * Theme 1 gives the dark background and text colour; any other value gives the light ones. Stays
 * invisible until the first updateStatus.
 */
class SwitchGameActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val theme: Int
) :
    BaseActionCoreView(context, attrs, defStyleAttr) {
    /**
     * Inflated without a parent; the layout params are supplied by the addView call below.
     */
    private val binding = SwitchGameActionSwitchViewBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))

        if (isDarkTheme()) {
            binding.gameActionSwitchContainer.setBackgroundResource(R.drawable.bg_btn_game_action_dark)
            binding.switchText.setTextColor(getColorValue(context, R.color.GB_Primary_TapBlue_BG))
        } else {
            binding.gameActionSwitchContainer.setBackgroundResource(R.drawable.bg_btn_game_action)
            binding.switchText.setTextColor(getColorValue(context, R.color.GB_Extension_ButtonLabel_White))
        }

        // Invisible rather than gone, so the view keeps its layout space before any status
        // arrives.
        makeInvisible(this)
    }

    private fun isDarkTheme(): Boolean = theme == 1

    override fun updateStatus(status: DownloadState) {
        show(this)
        // The listener is replaced on each update, so a click binds the most recent status.
        setOnClickListener {
            if (RapidClickGuard.isRapidClick()) {
                return@setOnClickListener
            }
            presenter?.bind(this, status)
        }

        // Reset to CENTER every time, because the non-Config branch switches to CENTER_VERTICAL.
        // Without the reset, a later Config status would keep the vertical gravity.
        binding.gameActionSwitchContainer.setGravity(Gravity.CENTER)
        when (status) {
            is DownloadState.Config -> {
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
