/*
 * Builds and immediately shows a popup with two titled sections of three network values each,
 * anchored to a given view. The constructor does all the work, so creating the object is enough to
 * display it. It fills router values on top and latency and node values below, turns flagged rows
 * red, measures the content, then picks placement above or below the anchor. An arrow view is
 * horizontally centred on the anchor and placed on whichever side faces it.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutDelayDataPopwindowBinding
import com.zenlelix.rocket.moudle.boost.features.detail.network.NetworkInfo2
import com.zenlelix.rocket.moudle.boost.features.detail.util.isCriticalDelay
import com.zenlelix.rocket.moudle.boost.features.detail.util.isHighDelay
import com.zenlelix.rocket.moudle.boost.features.detail.util.isLatencyHigh
import com.zenlelix.rocket.moudle.boost.features.detail.util.isSignalWeak

class DelayInfoPopup(
    context: Context,
    topTitle: String,
    bottomTitle: String,
    networkInfo: NetworkInfo2,
    attachView: View
) : PopupWindow(context) {

    companion object {
        fun create(
            attachView: View,
            topTitle: String,
            bottomTitle: String,
            networkInfo: NetworkInfo2,
        ): PopupWindow {
            // The context comes from the anchor view, so callers supply only the anchor and the
            // data.
            return DelayInfoPopup(attachView.context, topTitle, bottomTitle, networkInfo, attachView)
        }
    }

    init {
        val binding =
            BoostLayoutDelayDataPopwindowBinding.inflate(LayoutInflater.from(context), null, false)
        // Each row is a value/label pair; row order must match redFlags index for index.
        val viewGroup = listOf(
            listOf(binding.tvTopFirstValue, binding.tvTopFirstLabel),
            listOf(binding.tvTopSecondValue, binding.tvTopSecondLabel),
            listOf(binding.tvTopThirdValue, binding.tvTopThirdLabel),
            listOf(binding.tvBottomFirstValue, binding.tvBottomFirstLabel),
            listOf(binding.tvBottomSecondValue, binding.tvBottomSecondLabel),
            listOf(binding.tvBottomThirdValue, binding.tvBottomThirdLabel),
        )

        // Flag i colours row i: the first three check router data, the last three check latency
        // and node data.
        val redFlags = listOf(
            networkInfo.isSignalWeak,
            networkInfo.routerLoss.isCriticalDelay(),
            networkInfo.routerSpikes.isHighDelay(),
            networkInfo.isLatencyHigh,
            networkInfo.nodeLoss.isCriticalDelay(),
            networkInfo.nodeSpikes.isHighDelay()
        )

        binding.tvTopTitle.text = topTitle
        binding.tvBottomTitle.text = bottomTitle
        binding.tvTopFirstValue.text = networkInfo.routerDelay.toString()
        binding.tvTopSecondValue.text = networkInfo.routerLoss.toString()
        binding.tvTopThirdValue.text = networkInfo.routerSpikes.toString()
        // No bottom data yet: show placeholders
        if (networkInfo.latencyDiff == 0) {
            binding.tvBottomFirstValue.text = "--"
            binding.tvBottomSecondValue.text = "--"
            binding.tvBottomThirdValue.text = "--"
        } else {
            binding.tvBottomFirstValue.text = networkInfo.latencyDiff.toString()
            binding.tvBottomSecondValue.text = networkInfo.nodeLoss.toString()
            binding.tvBottomThirdValue.text = networkInfo.nodeSpikes.toString()
        }

        highlightFlaggedRows(redFlags, viewGroup)
        // Measuring before showing makes measuredHeight available for the placement check below.
        binding.root.measure(
            View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(), View.MeasureSpec.AT_MOST)
        )

        contentView = binding.root
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A background drawable is set alongside outside-touchable so that touches outside the
        // popup can dismiss it.
        setBackgroundDrawable(BitmapDrawable())

        val location = IntArray(2)
        attachView.getLocationInWindow(location)

        // Centres the arrow under the anchor, e.g. anchor x=100, width 60, arrow width 20 gives
        // 100+30-10=120.
        val startMargin = location[0] + attachView.width / 2 - binding.arrowView.layoutParams.width / 2

        val targetLayoutParams = binding.arrowView.layoutParams as FrameLayout.LayoutParams
        val dpOffset = AppDeviceHelper.dpToPxInt(2).toInt()
        // The window y of the popup's bottom edge if it were dropped below the anchor.
        val bottomIfBelow = contentView.measuredHeight + location[1] + attachView.height

        // Not enough room below the anchor: show above it, otherwise below with the arrow flipped
        if (bottomIfBelow - dpOffset > ScreenUtils.getScreenHeight()) {
            // When shown above, the arrow sits near the bottom of the content, 12dp up from its
            // lower edge.
            targetLayoutParams.topMargin =
                (contentView.measuredHeight - AppDeviceHelper.dpToPxInt(12)).toInt()
            // The negative y offset lifts the popup by its own height plus the anchor's, less
            // dpOffset, e.g. 6-300-40=-334 px.
            showAsDropDown(attachView, 0, dpOffset - contentView.measuredHeight - attachView.height)
        } else {
            // Below the anchor the arrow is flipped to point up at it.
            binding.arrowView.rotation = 180f
            showAsDropDown(attachView, 0, -dpOffset)
        }

        // The margin is applied after showing; reassigning layoutParams makes the arrow lay out
        // again at the new position.
        targetLayoutParams.marginStart = startMargin
        binding.arrowView.layoutParams = targetLayoutParams
    }

    private fun highlightFlaggedRows(
        flags: List<Boolean>,
        viewGroup: List<List<TextView>>
    ) {
        // Unflagged rows keep their layout colour; every flag index must exist in viewGroup or the
        // lookup throws.
        flags.forEachIndexed { index, highlight ->
            if (highlight) {
                viewGroup[index].forEach {
                    it.setTextColor(ColorUtils.getColor(R.color.GB_Primary_Red))
                }
            }
        }
    }
}
