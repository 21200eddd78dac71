/*
 * Binds a fixed list of BoostModeOption entries into RecyclerView rows, each showing the name,
 * description, fitting games, an optional membership tag and a check icon. The caller owns the
 * selection. It sets selectedPosition and must notify the adapter, because the adapter only reads
 * that field while binding. Row taps pass through ClickThrottle and then report the bound position
 * to onItemClickListener, and the adapter never changes selectedPosition itself.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemModeOptionBinding

internal class BoostModeOptionAdapter(
    private val options: List<BoostModeOption>
) : RecyclerView.Adapter<BoostModeOptionAdapter.ViewHolder>() {

    /**
     * The value -1 matches no row, so every row shows the unchecked icon with the grey tint until
     * the caller sets a real position.
     */
    var selectedPosition: Int = -1

    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = options[position]
        with(holder.binding) {
            boostTvModeName.text = item.name
            boostTvModeDesc.text = item.desc
            boostTvModeFitGames.text = item.fitGames

            // The tag shows only when the list has at least one card type and none of them is
            // NORMAL. For example, [NORMAL_VIP] shows it, while [NORMAL, NORMAL_VIP] and [] hide
            // it.
            val isShowTag = item.cardTypes.isNotEmpty() && !item.cardTypes.contains(VipCard.CardType.NORMAL)
            boostTvModeLevelTag.visibility = if (isShowTag) View.VISIBLE else View.GONE
            // The styling below runs even when the tag is hidden. Any list that contains
            // NORMAL_VIP gets the blue style, and every other list gets the paid style.
            if (item.cardTypes.contains(VipCard.CardType.NORMAL_VIP)) {
                boostTvModeLevelTag.setBackgroundResource(R.drawable.ic_gb_boost_mode_selector_normal_vip_tag_bg)
                boostTvModeLevelTag.setTextColor(ColorUtils.getColor(R.color.GB_Explorer_Blue))
                boostTvModeLevelTag.setText(R.string.tap_booster_boost_card_nick_name)
            } else {
                boostTvModeLevelTag.setBackgroundResource(R.drawable.ic_gb_boost_mode_selector_paid_vip_tag_bg)
                boostTvModeLevelTag.setTextColor(ColorUtils.getColor(R.color.GB_White))
                boostTvModeLevelTag.setText(R.string.tap_booster_boost_moble_vip_title)
            }

            boostBtnCheck.setImageDrawable(
                if (position != selectedPosition) {
                    ContextCompat.getDrawable(root.context, R.drawable.ic_gb_oval_checkbox_off)
                } else {
                    ContextCompat.getDrawable(root.context, R.drawable.ic_gb_oval_checkbox_on)
                }
            )

            // The last row uses INVISIBLE rather than GONE, so the divider still takes up its
            // space and the row keeps the same height as the others.
            boostDivider.visibility = if (position != options.lastIndex) View.VISIBLE else View.INVISIBLE
            // The lambda captures the position from this bind, so the reported index is the one
            // the row had when it was last bound.
            root.setOnClickListener {
                // Taps that ClickThrottle judges too rapid are dropped before they reach the
                // listener.
                if (ClickThrottle.isRapidClick()) {
                    return@setOnClickListener
                }
                onItemClickListener?.invoke(position)
            }

            boostTvModeName.applyTextColor(item.isEnable, R.color.GB_Gray_08)
            boostTvModeDesc.applyTextColor(item.isEnable, R.color.GB_Gray_06)
            boostTvModeFitGames.applyTextColor(item.isEnable, R.color.GB_Gray_06)

            boostBtnCheck.imageTintList = if (position == selectedPosition) {
                ColorStateList.valueOf(ColorUtils.getColor(R.color.GB_Primary_TapBlue))
            } else {
                ColorStateList.valueOf(ColorUtils.getColor(R.color.GB_868C92))
            }

            // Rows are recycled, so each bind resets the check icon's vertical constraints.
            // Without this, a row would keep the layout of the item it showed before. With no tag,
            // the icon is centred on the whole container. With a tag, it spans from the top of the
            // description to the bottom of the fit-games text.
            if (boostTvModeLevelTag.visibility == View.GONE) {
                // This cast requires the item layout's root to be a ConstraintLayout, or it throws
                // ClassCastException.
                val constraintLayout = holder.binding.root as ConstraintLayout
                val constraintSet = ConstraintSet().apply { clone(constraintLayout) }
                constraintSet.connect(R.id.boost_btn_check, ConstraintSet.TOP, R.id.boost_item_mode_container, ConstraintSet.TOP)
                constraintSet.connect(R.id.boost_btn_check, ConstraintSet.BOTTOM, R.id.boost_item_mode_container, ConstraintSet.BOTTOM)
                constraintSet.applyTo(constraintLayout)
            } else {
                val constraintLayout = holder.binding.root as ConstraintLayout
                val constraintSet = ConstraintSet().apply { clone(constraintLayout) }
                constraintSet.connect(R.id.boost_btn_check, ConstraintSet.TOP, R.id.boost_tv_mode_desc, ConstraintSet.TOP)
                constraintSet.connect(R.id.boost_btn_check, ConstraintSet.BOTTOM, R.id.boost_tv_mode_fit_games, ConstraintSet.BOTTOM)
                constraintSet.applyTo(constraintLayout)
            }
        }
    }

    // The highlight state is currently ignored; the highlighted color is always applied.
    private fun TextView.applyTextColor(
        isHighlighted: Boolean,
        @ColorRes highlightedColorRes: Int,
        @ColorRes normalColorRes: Int = R.color.GB_Gray_03
    ) {
        setTextColor(ColorUtils.getColor(highlightedColorRes))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(BoostItemModeOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The binding is internal so that onBindViewHolder can reach the row's views directly.
     */
    class ViewHolder(internal val binding: BoostItemModeOptionBinding) : RecyclerView.ViewHolder(binding.root)
}
