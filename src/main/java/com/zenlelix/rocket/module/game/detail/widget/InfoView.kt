/*
 * Fills a game-detail info panel from a TapAppInfo: description and what's-new text with clickable
 * links, a row of up to four detail items, hot reviews with star ratings, and a tip block. Only
 * bindDescription reveals the root, which init leaves invisible, and it also fills the detail row.
 * bindHotReviews, bindTapInfo and setBottomVisible fill the remaining areas. ChannelManager's
 * level and booster-channel state decide which entries appear and whether some taps do anything.
 * Each click listener checks ClickThrottle before it opens a sub-activity or the app store.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.OneShotPreDrawListener
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.AppStoreLauncher
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfo
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.FileSizeFormatter
import com.zenlelix.rocket.commonlibrary.booster.HtmlTextUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.formatRelativeTime
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.setInvisible
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel3
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.game.detail.R
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBean
import com.zenlelix.rocket.module.game.detail.convert.GameDetailPermissionConvert
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailLayoutDetailHotReviewItemBinding
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailLayoutInfoViewBinding
import com.zenlelix.rocket.module.game.detail.mapper.toGameBean
import com.zenlelix.rocket.module.game.detail.sub.GameDetailDescActivity
import com.zenlelix.rocket.module.game.detail.sub.GameDetailPermissionActivity
import com.zenlelix.rocket.module.game.detail.sub.GameDetailUpdateActivity

internal class InfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * The binding is inflated without a parent, so init adds its root with explicit width and
     * height params.
     */
    private val binding = GameDetailLayoutInfoViewBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        // The panel stays hidden until bindDescription shows it, so a half-filled layout is never
        // seen.
        binding.root.setInvisible()
    }

    /**
     * Each optional item that has data is shown and counted, and the permission item is always
     * counted. The count then sizes the placeholder that pads the row.
     */
    private fun bindDetailInfo(info: TapAppInfo) {
        var count = 0
        val androidVersion = info.androidVersion
        if (androidVersion.isNullOrEmpty().not()) {
            binding.infoDetailAndroidVersionContainer.show()
            // The literal value "no" gets its own message; any other non-empty value is put into
            // the version template.
            binding.infoDetailAndroidVersion.text = if (info.androidVersion == "no") {
                context.getString(R.string.game_detail_detail_android_version_tip_no)
            } else {
                context.getString(R.string.game_detail_detail_android_version_tip, info.androidVersion)
            }
            count++
        } else {
            binding.infoDetailAndroidVersionContainer.hide()
        }
        if (info.updateTime > 0L) {
            count++
            binding.infoDetailUpdateTimeContainer.show()
            // updateTime is in seconds, so it is multiplied by 1000 to get the milliseconds that
            // TimeUtils expects.
            binding.infoDetailUpdateTime.text = TimeUtils.millis2String(info.updateTime * 1000, "yyyy/MM/dd")
        } else {
            binding.infoDetailUpdateTimeContainer.hide()
        }
        if (info.size > 0L) {
            count++
            binding.infoDetailSizeContainer.show()
            binding.infoDetailSize.text = FileSizeFormatter.format(info.size)
        } else {
            binding.infoDetailSizeContainer.hide()
        }
        // Because the permission item is always counted, count is at least 1 here. With all three
        // optional items present it reaches 4 and the placeholder is hidden.
        count++
        val permissions = info.permission
        binding.infoDetailPermissionContainer.show()
        binding.infoDetailPermission.setUnderlinedText(context.getString(R.string.game_detail_detail_permission_desc))
        binding.infoDetailPermissionContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // The permission list is converted at tap time from the value captured when the panel
            // was bound.
            GameDetailPermissionActivity.start(context, GameDetailPermissionConvert.convertPermissions(permissions))
        }

        if (count > 0) {
            binding.infoDetailContainer.show()
            // The placeholder takes the weight of the missing items in the row of four
            val remain = 4 - count
            // E.g. if only size is present, count is 2, remain is 2, and the placeholder gets
            // weight 2.
            if (remain > 0) {
                binding.infoDetailPlaceHolder.show()
                val param = binding.infoDetailPlaceHolder.layoutParams as LinearLayout.LayoutParams
                param.weight = remain.toFloat()
                binding.infoDetailPlaceHolder.layoutParams = param
            } else {
                binding.infoDetailPlaceHolder.hide()
            }
        } else {
            binding.infoDetailContainer.hide()
            binding.infoDetailPlaceHolder.hide()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindDescription(data: TapAppInfo){
        binding.root.show()
        // Only the first description entry and the first what's-new entry are used, and a missing
        // or empty text hides its whole block.
        val desc = data.description?.firstOrNull()?.text
        if (desc.isNullOrEmpty()) {
            binding.infoDescContainer.hide()
        }else {
            binding.infoDescContainer.show()
            // The touch listener lets ClickableSpans in the linkified text receive taps. A link
            // tap rebuilds the URL through BoosterUri and opens it with BoosterRouter, and a null
            // url becomes an empty string.
            binding.infoDescContent.setOnTouchListener(ClickableSpanTouchListener())
            binding.infoDescContent.text = HtmlTextUtils.linkifyUrls(desc) { v, url ->
                BoosterRouter.openUrl(context, BoosterUri(url.orEmpty()).apply { rebuild() }.getUriString())
            }
            binding.infoDescMore.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                GameDetailDescActivity.start(context, desc, data.appId)
            }
            // The developer line is only updated inside the description branch, so without a
            // description its visibility is left as it was.
            if(data.developer.isNullOrEmpty()){
                binding.infoFactory.hide()
            }else {
                binding.infoFactory.show()
                binding.infoFactory.text = context.getString(R.string.game_detail_factory_title, data.developer)
            }
        }
        val new = data.whatsNew?.firstOrNull()?.text
        if(new.isNullOrEmpty()){
            binding.infoUpdateContainer.hide()
        }else {
            binding.infoUpdateContainer.show()
            binding.infoUpdateContent.setOnTouchListener(ClickableSpanTouchListener())
            binding.infoUpdateContent.text = HtmlTextUtils.linkifyUrls(new) { v, url ->
                BoosterRouter.openUrl(context, BoosterUri(url.orEmpty()).apply { rebuild() }.getUriString())
            }

            binding.infoUpdateMore.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                GameDetailUpdateActivity.start(context, new, data.versionName, data.updateTime, data.appId)
            }

            // Builds a line such as "Version 1.2  " followed by the date, using dashes here rather
            // than the slashes of the detail row. If both parts are missing, the line is hidden.
            val version = StringBuilder()
            if(data.versionName.isNullOrEmpty().not()) {
                version.append("Version ").append(data.versionName).append("  ")
            }
            if(data.updateTime > 0L) {
                version.append(TimeUtils.millis2String(data.updateTime * 1000, "yyyy-MM-dd"))
            }
            if(version.isEmpty()) {
                binding.infoUpdateVersion.hide()
            }else {
                binding.infoUpdateVersion.show()
                binding.infoUpdateVersion.text = version.toString()
            }
        }

        // The detail row is filled on every description bind, so callers do not call
        // bindDetailInfo separately.
        bindDetailInfo(data)

        binding.infoGoTapContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val channelLevel = ChannelManager.getLevel()
            // In level-3 and level-4 channels the tap is absorbed: nothing opens and no analytics
            // event is logged.
            if (channelLevel.isLevel3() || channelLevel.isLevel4()) return@setOnClickListener
            AppStoreLauncher.openGameDetail(context, data.toGameBean())
            AnalyticsEventBuilder().apply {
                setPath(context.findActivity()?.getActivityPage())
                setAction("OtherClick")
                setType("TapPageClick")
                setIdentify(data.appId?.toString())
            }.logClick()
        }
    }

    /**
     * When visible is true, the choice between the two bottom areas waits for the next pre-draw,
     * so that ReviewVisibilityTask can read the measured height.
     */
    fun setBottomVisible(data: TapAppInfo, reviews: List<TapReviewInfo>?, visible: Boolean) {
        if (!visible) {
            binding.infoGoTapContainer.setInvisible()
            binding.infoBottomEndContainer.setInvisible()
            return
        }
        // OneShotPreDrawListener runs the task once, just before the next draw, and then removes
        // itself.
        OneShotPreDrawListener.add(this, ReviewVisibilityTask(this, reviews, this))
    }

    /**
     * An empty or null list hides the whole hot-review block and leaves any earlier items in
     * place.
     */
    fun bindHotReviews(data: TapAppInfo, reviews: List<TapReviewInfo>?) {
        if (reviews.isNullOrEmpty()) {
            binding.infoReviewHotContainer.hide()
            return
        }
        binding.infoReviewHotContainer.show()
        // The "more" entry is hidden for level-3 and level-4 channels, while the four source
        // labels are hidden only in the booster channel.
        val level = ChannelManager.getLevel()
        val isBooster = ChannelManager.isBoosterChannel()
        binding.infoReviewHotMore.apply {
            if (level.isLevel3() || level.isLevel4()) {
                hide()
            }else {
                show()
            }
        }
        if (isBooster) {
            binding.infoReviewHotFromLeft.hide()
            binding.infoReviewHotFrom.hide()
            binding.infoReviewHotFromTap.hide()
            binding.infoReviewHotFromRight.hide()
        }else {
            binding.infoReviewHotFromLeft.show()
            binding.infoReviewHotFrom.show()
            binding.infoReviewHotFromTap.show()
            binding.infoReviewHotFromRight.show()
        }
        binding.infoReviewHotMore.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            AppStoreLauncher.openReviewPage(context, data.toGameBean())
            AnalyticsEventBuilder().apply {
                setPath(context.findActivity()?.getActivityPage())
                setAction("OtherClick")
                setType("GameReviewClick")
                setIdentify(data.appId.toString())
            }.logClick()
        }

        // Clearing the item container first keeps a repeated bind from duplicating reviews.
        binding.infoReviewHotItemContainer.removeAllViews()
        reviews.forEach {
            binding.infoReviewHotItemContainer.addView(GameDetailLayoutDetailHotReviewItemBinding.inflate(LayoutInflater.from(context)).apply {
                infoReviewHotItemAvatar.setImageWrapper(it.author)
                infoReviewHotItemName.text = it.author?.name
                // updatedTime is in seconds, so it is converted to milliseconds before relative
                // formatting.
                infoReviewHotItemTime.text = (it.updatedTime * 1000).formatRelativeTime()
                infoReviewHotItemPlayedTips.text = it.playedTips
                // Review HTML is flattened to a plain String, and a missing text shows as empty.
                infoReviewHotItemContent.text = it.contents?.text.let { c ->
                    if (c.isNullOrEmpty()) ""
                    else HtmlTextUtils.toHtmlText(c).toString()
                }
                // At most five stars
                val rating = 5.coerceAtMost(it.score)
                // A score of zero hides the stars entirely instead of showing five gray ones.
                if (rating == 0) {
                    infoReviewHotItemScoreContainer.hide()
                }else {
                    infoReviewHotItemScoreContainer.show()
                    infoReviewHotItemScoreContainer.removeAllViews()
                    for (i in 1..rating) {
                        infoReviewHotItemScoreContainer.addView(
                            AppCompatImageView(context).apply {
                                setImageResource(R.drawable.ic_gb_badge_rate_star)
                            },
                            LinearLayout.LayoutParams(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f))
                        )
                    }
                    // Gray stars fill the row up to five; e.g. a score of 3 gives 3 colored and 2
                    // gray, and a score of 5 gives a gray count of 0, so the loop range 1..0 adds
                    // nothing.
                    val gray = 5 - rating
                    for (i in 1..gray) {
                        infoReviewHotItemScoreContainer.addView(
                            AppCompatImageView(context).apply {
                                setImageResource(R.drawable.ic_gb_badge_rate_star_gray)
                            },
                            LinearLayout.LayoutParams(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f))
                        )
                    }
                }
            }.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // Each review item is placed 16dp below the previous one.
                topMargin = SizeUtils.dp2px(16f)
            })
        }
    }

    /**
     * Passes the tip data straight to the tip container, which does its own rendering.
     */
    fun bindTapInfo(tapID: String, name: String?, time: Long, tip: GameTipListBean?) {
        binding.infoTipContainer.updateTip(tapID, name, time, tip)
    }

    // Decides after layout whether the Tap entry or the bottom end area is shown
    private class ReviewVisibilityTask(private val view: View, private val reviews: List<TapReviewInfo>?, private val infoView: InfoView) : Runnable {

        /**
         * Outside the booster channel, the Tap entry wins when the view's height is at or below
         * SizeUtils.dp2px(760f) or there are no reviews. In every other case, including the booster channel,
         * the bottom end area is shown.
         */
        override fun run() {
            if (!ChannelManager.isBoosterChannel()) {
                // The threshold is in pixels at the device density; e.g. at density 2, a view
                // 1500px tall is under 1520px, so the Tap entry is shown.
                if (view.height <= SizeUtils.dp2px(760f) || reviews.isNullOrEmpty()) {
                    infoView.binding.infoGoTapContainer.show()
                    infoView.binding.infoBottomEndContainer.hide()
                    return
                }
            }
            infoView.binding.infoGoTapContainer.hide()
            infoView.binding.infoBottomEndContainer.show()
        }
    }
}
