/*
 * Binds one daily login award into a compact day cell. bindAward chooses greyed, checked or
 * highlighted styling from the award status, fills the boost time and day label, then attaches a
 * new click listener. The layout has no last-day or drawn-tip views, so the checked state only
 * hides the time and tips texts. The listener reaches back into the holder's binding for a context
 * and routes to url only when the award holds a pack item.
 */
package com.zenlelix.rocket.extra.event.features.dailylogin.item

import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.base.clicks.isRapidClick
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.ext.findTimeSecondItem
import com.zenlelix.rocket.commonlibrary.bean.ext.hasPackItem
import com.zenlelix.rocket.commonlibrary.extension.toDays
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.ItemLoginDailyBinding

/**
 * Every view state is rewritten on each bind, so recycled holders carry nothing over.
 */
class LoginDailyViewHolder(dataBinding: ItemLoginDailyBinding) :
    CommonViewHolder(dataBinding.root) {

    private val binding = dataBinding

    /**
     * Color strings are parsed with Color.parseColor only in the checked and highlighted branches,
     * and an unreadable string throws IllegalArgumentException there.
     */
    fun bindAward(
        activityAward: ActivityAward,
        absoluteAdapterPosition: Int,
        url: String?,
        highLightTextColor: String,
        highLightBgColor: String
    ) {
        // status is an Int compared with enum ordinals, so any value other than the two checked
        // here falls to the highlighted branch.
        if (activityAward.status == AwardDrawStatus.AwardDrawStatusCant.ordinal) {
            binding.extraItemSignInDayTv.setTextColor(ColorUtils.getColor(R.color.GB_Gray_04))
            binding.extraItemSignInBoostTimeTv.setTextColor(ColorUtils.getColor(R.color.GB_Gray_04))
            binding.extraItemSignInBoostTimeUnitTv.setTextColor(ColorUtils.getColor(R.color.GB_Gray_04))
            binding.extraItemSignInTipsTv.setTextColor(ColorUtils.getColor(R.color.GB_Gray_04))

            binding.extraItemSignInRoot.setBackgroundResource(R.drawable.bg_corner6_color_divider_gray)
            binding.extraItemSignInCheckedIv.hide()
            binding.extraItemSignInDayTv.show()
            binding.extraItemSignInBoostTimeTv.show()
            binding.extraItemSignInBoostTimeUnitTv.show()
            binding.extraItemSignInTipsTv.show()
        } else if (activityAward.status == AwardDrawStatus.AwardDrawStatusYes.ordinal) {
            // In the checked state the texts and check mark use the highlight color on the grey
            // background, and only the day label stays visible.
            binding.extraItemSignInDayTv.setTextColor(Color.parseColor(highLightTextColor))
            binding.extraItemSignInBoostTimeTv.setTextColor(Color.parseColor(highLightTextColor))
            binding.extraItemSignInBoostTimeUnitTv.setTextColor(Color.parseColor(highLightTextColor))
            binding.extraItemSignInTipsTv.setTextColor(Color.parseColor(highLightTextColor))

            binding.extraItemSignInRoot.setBackgroundResource(R.drawable.bg_corner6_color_divider_gray)
            binding.extraItemSignInCheckedIv.show()
            binding.extraItemSignInCheckedIv.setColorFilter(
                Color.parseColor(
                    highLightTextColor
                )
            )
            binding.extraItemSignInDayTv.show()
            binding.extraItemSignInBoostTimeTv.hide()
            binding.extraItemSignInBoostTimeUnitTv.hide()
            binding.extraItemSignInTipsTv.hide()
        } else {
            // The highlighted state uses white text on a blue-based background tinted with
            // highLightBgColor, and setTint must come after setBackgroundResource to reach the new
            // drawable.
            binding.extraItemSignInDayTv.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
            binding.extraItemSignInBoostTimeTv.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
            binding.extraItemSignInBoostTimeUnitTv.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
            binding.extraItemSignInTipsTv.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))

            binding.extraItemSignInRoot.setBackgroundResource(R.drawable.bg_corner6_color_tapblue)
            binding.extraItemSignInRoot.background.setTint(Color.parseColor(highLightBgColor))
            binding.extraItemSignInCheckedIv.hide()
            binding.extraItemSignInDayTv.show()
            binding.extraItemSignInBoostTimeTv.show()
            binding.extraItemSignInBoostTimeUnitTv.show()
            binding.extraItemSignInTipsTv.show()
        }
        // Boost time shown in days; left empty when the award has no time item
        binding.extraItemSignInBoostTimeTv.text = activityAward.findTimeSecondItem()?.value?.toDays()?.toString()
        // The zero-based position plus one means position 0 shows day 1, while position 7 and
        // beyond show an empty label.
        binding.extraItemSignInDayTv.text = getDayText(absoluteAdapterPosition + 1)
        // A fresh listener replaces the previous one on each bind, capturing this award and url.
        binding.root?.setOnClickListener(
            LoginDailyClickListener(
                activityAward,
                this@LoginDailyViewHolder,
                url
            )
        )
    }

    // Opens the given url when the award contains a pack item
    class LoginDailyClickListener(
        private val info: ActivityAward,
        private val holder: LoginDailyViewHolder,
        private val url: String?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Taps for which isRapidClick returns true are ignored.
            if (isRapidClick()) {
                return
            }

            if (info.hasPackItem()) {
                // The nested class reads the holder's private binding for a context, and url is
                // forwarded as given, null included.
                val context = holder.binding.root.context
                BoosterRouter.openUrl(
                    context,
                    url
                )
            }
        }
    }
}
