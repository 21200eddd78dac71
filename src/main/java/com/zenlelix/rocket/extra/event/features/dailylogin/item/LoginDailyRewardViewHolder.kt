/*
 * Binds one daily login award into a card that adds a last-day label, a drawn-tip text and a
 * middle add icon to the plain day cell. bindAward picks one of three looks from the award status.
 * It then fills the day label, boost time and drawn tip, and attaches a fresh click listener. The
 * listener reads the holder's binding to get a context and routes to the url only for awards that
 * hold a pack item. The day label comes from getDayText, so the caller must pass the absolute
 * adapter position.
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
import com.zenlelix.rocket.extra.event.databinding.ItemLoginDailyGetRewardBinding

/**
 * Holds a single binding for its lifetime. Every bindAward call overwrites all colors,
 * visibilities, texts and the click listener, so a recycled holder keeps nothing from an earlier
 * award.
 */
class LoginDailyRewardViewHolder(dataBinding: ItemLoginDailyGetRewardBinding) :
    CommonViewHolder(dataBinding.root) {

    private val binding = dataBinding

    /**
     * highLightTextColor and highLightBgColor go through Color.parseColor, which throws
     * IllegalArgumentException on strings it cannot read. The grey branch never parses them, so a
     * bad value only fails for the other statuses.
     */
    fun bindAward(
        activityAward: ActivityAward,
        absoluteAdapterPosition: Int,
        url: String?,
        highLightTextColor: String,
        highLightBgColor: String
    ) {
        // status is an Int matched against enum ordinals, so reordering AwardDrawStatus would
        // change which branch runs. This branch greys all four texts and shows the full sign-in
        // cell with the dark add icon.
        if (activityAward.status == AwardDrawStatus.AwardDrawStatusCant.ordinal) {
            binding.itemLoginDailyView.extraItemSignInDayTv.setTextColor(
                ColorUtils.getColor(R.color.GB_Gray_04)
            )
            binding.itemLoginDailyView.extraItemSignInBoostTimeTv.setTextColor(
                ColorUtils.getColor(R.color.GB_Gray_04)
            )
            binding.itemLoginDailyView.extraItemSignInBoostTimeUnitTv.setTextColor(
                ColorUtils.getColor(R.color.GB_Gray_04)
            )
            binding.itemLoginDailyView.extraItemSignInTipsTv.setTextColor(
                ColorUtils.getColor(R.color.GB_Gray_04)
            )

            binding.rootLayout.setBackgroundResource(R.drawable.bg_corner6_color_divider_gray)
            binding.itemLoginDailyView.extraItemSignInCheckedIv.hide()
            binding.itemLoginDailyView.extraItemSignInDayTv.show()
            binding.itemLoginDailyView.extraItemSignInBoostTimeTv.show()
            binding.itemLoginDailyView.extraItemSignInBoostTimeUnitTv.show()
            binding.itemLoginDailyView.extraItemSignInTipsTv.show()
            binding.extraItemLastSignInDayTv.hide()
            binding.extraItemSignInSuccessTipsTv.hide()
            binding.itemLoginDailyView.extraItemSignInRoot.show()
            binding.extraItemSignInAddMiddleIv.show()
            binding.extraItemSignInAddMiddleIv.setImageResource(R.drawable.ic_gb_login_activity_add)
        } else if (activityAward.status == AwardDrawStatus.AwardDrawStatusYes.ordinal) {
            // In the Yes branch the texts and check mark take the highlight color, and the sign-in
            // cell and middle icon are hidden. The last-day label and drawn tip are shown in their
            // place.
            binding.itemLoginDailyView.extraItemSignInDayTv.setTextColor(Color.parseColor(highLightTextColor))
            binding.itemLoginDailyView.extraItemSignInBoostTimeTv.setTextColor(Color.parseColor(highLightTextColor))
            binding.itemLoginDailyView.extraItemSignInBoostTimeUnitTv.setTextColor(Color.parseColor(highLightTextColor))
            binding.itemLoginDailyView.extraItemSignInTipsTv.setTextColor(Color.parseColor(highLightTextColor))

            binding.rootLayout.setBackgroundResource(R.drawable.bg_corner6_color_divider_gray)
            binding.itemLoginDailyView.extraItemSignInCheckedIv.show()
            binding.itemLoginDailyView.extraItemSignInCheckedIv.setColorFilter(
                Color.parseColor(
                    highLightTextColor
                )
            )
            binding.itemLoginDailyView.extraItemSignInDayTv.show()
            binding.itemLoginDailyView.extraItemSignInBoostTimeTv.hide()
            binding.itemLoginDailyView.extraItemSignInBoostTimeUnitTv.hide()
            binding.itemLoginDailyView.extraItemSignInTipsTv.hide()
            binding.extraItemLastSignInDayTv.show()
            binding.extraItemSignInSuccessTipsTv.show()
            binding.itemLoginDailyView.extraItemSignInRoot.hide()
            binding.extraItemSignInAddMiddleIv.hide()
            binding.extraItemSignInAddMiddleIv.setImageResource(R.drawable.ic_gb_login_activity_add)
        } else {
            // Any other status falls here, including values matching no known ordinal: white text,
            // a blue-based background tinted with the highlight background color, and the white
            // add icon.
            binding.itemLoginDailyView.extraItemSignInDayTv.setTextColor(
                ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White)
            )
            binding.itemLoginDailyView.extraItemSignInBoostTimeTv.setTextColor(
                ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White)
            )
            binding.itemLoginDailyView.extraItemSignInBoostTimeUnitTv.setTextColor(
                ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White)
            )
            binding.itemLoginDailyView.extraItemSignInTipsTv.setTextColor(
                ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White)
            )

            binding.rootLayout.setBackgroundResource(R.drawable.bg_corner6_color_tapblue)
            // setTint must follow setBackgroundResource so the tint lands on the newly set
            // drawable rather than the one it replaced.
            binding.rootLayout.background.setTint(Color.parseColor(highLightBgColor))
            binding.itemLoginDailyView.extraItemSignInCheckedIv.hide()
            binding.itemLoginDailyView.extraItemSignInDayTv.show()
            binding.itemLoginDailyView.extraItemSignInBoostTimeTv.show()
            binding.itemLoginDailyView.extraItemSignInBoostTimeUnitTv.show()
            binding.itemLoginDailyView.extraItemSignInTipsTv.show()
            binding.extraItemLastSignInDayTv.hide()
            binding.extraItemSignInSuccessTipsTv.hide()
            binding.itemLoginDailyView.extraItemSignInRoot.show()
            binding.extraItemSignInAddMiddleIv.show()
            binding.extraItemSignInAddMiddleIv.setImageResource(R.drawable.ic_gb_login_activity_add_white)
        }
        // Set for every status, though it is visible only after the Yes branch.
        binding.extraItemSignInSuccessTipsTv.text = activityAward.tipDrawn
        // Boost time shown in days; left empty when the award has no time item
        binding.itemLoginDailyView.extraItemSignInBoostTimeTv.text =
            activityAward.findTimeSecondItem()?.value?.toDays()?.toString()
        // Adapter positions are zero-based, so position 0 becomes day 1, while position 7 gives 8
        // and an empty label.
        binding.itemLoginDailyView.extraItemSignInDayTv.text =
            getDayText(absoluteAdapterPosition + 1)
        binding.extraItemLastSignInDayTv.text = getDayText(absoluteAdapterPosition + 1)
        // A new listener is created on each bind, replacing the one from the previous award.
        binding.root?.setOnClickListener(
            LoginDailyRewardClickListener(
                activityAward,
                this@LoginDailyRewardViewHolder,
                url
            )
        )
    }

    // Opens the given url when the award contains a pack item
    class LoginDailyRewardClickListener(
        private val info: ActivityAward,
        private val holder: LoginDailyRewardViewHolder,
        private val url: String?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // When isRapidClick returns true the tap is ignored before any routing.
            if (isRapidClick()) {
                return
            }

            if (info.hasPackItem()) {
                // The nested class can read the holder's private binding. The context comes from
                // the root view, and url is passed through as given, even when null.
                val context = holder.binding.root.context
                BoosterRouter.openUrl(
                    context,
                    url
                )
            }
        }
    }
}
