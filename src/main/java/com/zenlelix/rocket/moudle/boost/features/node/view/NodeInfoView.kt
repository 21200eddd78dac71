/*
 * Draws one node as a card: title, latency text and icon, selection mark, VIP line flags,
 * bandwidth status and a tappable container, styled as active or dimmed and with corners set by
 * the card's place in a group. Everything is driven by updateInfo, which the header and row
 * holders call on each bind; it sets both outcomes of every branch so a reused view never keeps
 * state from an earlier node. Taps go through a per-bind listener that applies the click throttle
 * and the clickable flag.
 */
package com.zenlelix.rocket.moudle.boost.features.node.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutNodeInfoBinding
import com.zenlelix.rocket.moudle.boost.features.node.utils.getLatencyIcon
import com.zenlelix.rocket.moudle.boost.features.node.utils.getLatencyText

class NodeInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views live inside this FrameLayout from
     * construction on.
     */
    private val binding = BoostLayoutNodeInfoBinding.inflate(LayoutInflater.from(context), this, true)

    val dataBinding: BoostLayoutNodeInfoBinding
        get() = binding

    /**
     * Rebinds the whole card; clickable both gates taps and picks active or gray colors,
     * selectedId marks the node whose id equals it, and isFirst and isLast choose the divider and
     * corner background.
     */
    fun updateInfo(
        node: BoosterNodeBean2?,
        clickable: Boolean,
        isFirst: Boolean,
        isLast: Boolean,
        visible: Boolean,
        selectedId: String?,
        onItemClick: ((BoosterNodeBean2?) -> Unit)?,
    ) {
        if (visible) {
            binding.root.show()
        } else {
            binding.root.hide()
        }
        // A new listener each bind captures this node and clickable, so a recycled card never
        // reports the previous node.
        binding.gbIdItemNodeInfoContainer.setOnClickListener(ItemClickListener(clickable, onItemClick, node))
        // A null selectedId never matches, even for a null node whose id is also null.
        if (selectedId != null && selectedId == node?.id) {
            binding.gbIdItemSelectStateIv.show()
        } else {
            binding.gbIdItemSelectStateIv.hide()
        }
        // With a null node the title is cleared, the latency text shows -- and the icon is the
        // none icon.
        binding.actionText.text = node?.title
        binding.detailText.text = getLatencyText(node)
        binding.actionIcon.setImageResource(getLatencyIcon(node))
        // cardType holds enum ordinals checked in priority order NORMAL, NORMAL_VIP, MOBILE_VIP: a
        // node listing NORMAL shows no flag even if it also lists a VIP ordinal, and one listing
        // both VIP ordinals shows only the direct line flag. Matching by ordinal ties this to the
        // declaration order of VipCard.CardType.
        node?.cardType?.let {
            val normal = it.contains(VipCard.CardType.NORMAL.ordinal)
            val normalVip = if (!normal) it.contains(VipCard.CardType.NORMAL_VIP.ordinal) else false
            val mobileVip = if (!normal && !normalVip) it.contains(VipCard.CardType.MOBILE_VIP.ordinal) else false
            if (normalVip) {
                binding.gbIdItemDirectLineFlagTv.show()
                binding.gbIdItemDirectHighLineFlagContainer.hide()
            } else if (mobileVip) {
                binding.gbIdItemDirectLineFlagTv.hide()
                binding.gbIdItemDirectHighLineFlagContainer.show()
            } else {
                binding.gbIdItemDirectLineFlagTv.hide()
                binding.gbIdItemDirectHighLineFlagContainer.hide()
            }
        } ?: kotlin.run {
            binding.gbIdItemDirectLineFlagTv.hide()
            binding.gbIdItemDirectHighLineFlagContainer.hide()
        }
        // Other states, including a null node, clear statusText and drop the status icon tint.
        when (node?.bandwidthState) {
            // Each known state sets text, text color and icon tint to one shared color.
            BoosterNodeBean2.BandwidthState.Crowded -> {
                binding.statusText.text = ResourceUtils.getString(R.string.tap_booster_route_crowded)
                binding.statusText.setTextColor(ColorUtils.getColor(R.color.GB_Yellow))
                binding.statusIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(BaseApplication.instance, R.color.GB_Yellow)
                )
            }
            BoosterNodeBean2.BandwidthState.Full -> {
                binding.statusText.text = ResourceUtils.getString(R.string.tap_booster_route_full)
                binding.statusText.setTextColor(ColorUtils.getColor(R.color.GB_Primary_Red))
                binding.statusIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(BaseApplication.instance, R.color.GB_Primary_Red)
                )
            }
            BoosterNodeBean2.BandwidthState.Unblocked -> {
                binding.statusText.text = ResourceUtils.getString(R.string.tap_booster_route_unblocked)
                binding.statusText.setTextColor(ColorUtils.getColor(R.color.GB_Primary_TapBlue))
                binding.statusIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(BaseApplication.instance, R.color.GB_Primary_TapBlue)
                )
            }
            else -> {
                binding.statusText.text = null
                binding.statusIcon.imageTintList = null
            }
        }

        // Must run after the bandwidth block: the dimmed branch repaints status text and icon
        // gray, while the active branch leaves the state color in place.
        if (clickable) {
            binding.actionText.setTextColor(ColorUtils.getColor(R.color.GB_Gray_08))
            binding.detailContainer.setBackgroundResource(R.drawable.bg_corner24_color_grey02)
            binding.gbIdItemDirectLineFlagTv.setTextColor(ColorUtils.getColor(R.color.GB_Explorer_Blue))
            binding.gbIdItemDirectLineFlagTv.setBackgroundResource(R.drawable.ic_gb_boost_mode_selector_normal_vip_tag_bg)
            binding.gbIdItemDirectHighLineFlagContainer.setBackgroundResource(R.drawable.ic_gb_boost_mode_selector_paid_vip_tag_bg)
            binding.titleText.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
            // Clearing the tint restores the drawable's own colors, undoing the gray tint a
            // recycled dimmed card may carry.
            binding.iconImage.imageTintList = null
            binding.detailText.setTextColor(ColorUtils.getColor(R.color.GB_Gray_04))
            binding.actionIcon.imageTintList = null
        } else {
            binding.actionText.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            binding.detailContainer.setBackgroundResource(R.drawable.bg_corner24_color_divider_grey)
            binding.gbIdItemDirectLineFlagTv.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            binding.gbIdItemDirectLineFlagTv.setBackgroundResource(R.drawable.bg_corner17_stroke1_color_grey03)
            binding.gbIdItemDirectHighLineFlagContainer.setBackgroundResource(R.drawable.bg_corner24_color_divider_grey)
            binding.titleText.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            binding.iconImage.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(BaseApplication.instance, R.color.GB_Gray_03)
            )
            binding.detailText.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            binding.actionIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(BaseApplication.instance, R.color.GB_Gray_03)
            )
            binding.statusText.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            binding.statusIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(BaseApplication.instance, R.color.GB_Gray_03)
            )
        }
        // The last card of a group has no divider below it.
        if (isLast) {
            binding.gbIdItemNodeDividerView.hide()
        } else {
            binding.gbIdItemNodeDividerView.show()
        }
        when {
            // Both flags true, as the header passes, round all corners; first alone rounds the
            // top, last alone the bottom, and a middle card gets square corners.
            isFirst && isLast -> {
                binding.gbIdItemNodeInfoContainer.setBackgroundResource(R.drawable.bg_corner12_color_shadow_bg)
            }
            isFirst -> {
                binding.gbIdItemNodeInfoContainer.setBackgroundResource(R.drawable.bg_top_corner12_color_shadow_bg)
            }
            isLast -> {
                binding.gbIdItemNodeInfoContainer.setBackgroundResource(R.drawable.bg_bottom_corner12_color_shadow_bg)
            }
            else -> {
                binding.gbIdItemNodeInfoContainer.setBackgroundResource(R.drawable.bg_color_shadow_bg)
            }
        }
    }


    /**
     * Checks the click throttle before the clickable flag, and drops taps on non-clickable cards
     * without calling onItemClick.
     */
    private class ItemClickListener(
        val clickable: Boolean,
        val onItemClick: ((BoosterNodeBean2?) -> Unit)?,
        val node: BoosterNodeBean2?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            if (clickable) {
                onItemClick?.invoke(node)
            }
        }
    }
}
