/*
 * Row of one or two tip texts whose content is fixed at construction from leftText and rightText.
 * When the right text is null or empty, the right text and the divider line are hidden.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutNetworkCheckTipsBinding

class CheckTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val leftText: String? = null,
    val rightText: String? = null
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = BoostLayoutNetworkCheckTipsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When inflated from XML, both parameters stay at their null defaults, so the left text is
     * empty and the right side is hidden.
     */
    init {
        binding.leftTips.text = leftText
        binding.gbIdLayoutNetworkCheckRightTips.text = rightText
        if (rightText.isNullOrEmpty()) {
            binding.gbIdLayoutNetworkCheckRightTips.hide()
            binding.gbIdLayoutNetworkCheckMiddleLine.hide()
        } else {
            binding.gbIdLayoutNetworkCheckRightTips.show()
            binding.gbIdLayoutNetworkCheckMiddleLine.show()
        }
    }
}
