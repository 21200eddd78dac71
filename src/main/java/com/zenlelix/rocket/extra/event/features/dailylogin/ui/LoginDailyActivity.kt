/*
 * Shows a daily login reward screen: it starts hidden behind a progress bar, asks the view model
 * to fetch the activity, and the view model calls back into injectData, onActivityLoadFailed,
 * onRewardClaimed, onRewardFailed or updateTimeoutClose. The view model reaches this screen only
 * through a weak reference that initData sets and onDestroy clears. injectData loads both images
 * before it reveals the content. renderActivity chooses one of three claim states, and it runs
 * again after each successful claim. Claim results are shown as toasts and logged through
 * AnalyticsEventBuilder with the path from getName.
 */
package com.zenlelix.rocket.extra.event.features.dailylogin.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.ext.findFirstCantDraw
import com.zenlelix.rocket.commonlibrary.bean.ext.findFirstNotDrawn
import com.zenlelix.rocket.commonlibrary.bean.ext.hasPackItem
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.loadSuspending
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.ActivityLoginDailyBinding
import com.zenlelix.rocket.extra.event.features.dailylogin.adapter.LoginDailyListAdapter
import java.lang.ref.WeakReference
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoginDailyActivity : CommonBaseActivity<ActivityLoginDailyBinding>() {

    companion object {
        /**
         * Starts this screen through the activity that findActivity resolves from the context; if
         * none is found, nothing is started.
         */
        fun start(context: Context) {
            context.findActivity()
                ?.startActivityWithPath(Intent(context, LoginDailyActivity::class.java))
        }
    }

    private val viewModel by viewModels<LoginDailyViewModel>()
    override fun getContentViewId(): Int = R.layout.activity_login_daily
    override fun isStatusBarPaddingEnabled(): Boolean = true
    override val isObserveEnabled: Boolean = false
    override fun getTitleText() = ""
    /**
     * Used as the path of every analytics event logged by this screen.
     */
    override fun getName(): String = "/DailyActivity"

    override fun initData() {
        // Set before the fetch below, so that callbacks from the view model can find this
        // activity; clearing it in onDestroy makes later lookups get null.
        viewModel.activityRef = WeakReference(this)

        binding.extraSignInCloseBtnIv.setOnClickListener {
            // Both close controls ignore taps that ClickThrottle judges too rapid, so the fade is
            // not started twice.
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            closeWithAnimation()
        }
        binding.extraSignInTimeOutCloseTv.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            closeWithAnimation()
        }
        // The content stays hidden until injectData has loaded the images; only the progress bar
        // is made visible below.
        binding.extraSignInRoot.hide()
        binding.extraSignInTimeOutCloseTv.setUnderlinedText(ResourceUtils.getString(R.string.tap_booster_click_to_close_page))
        showLoadedState()
        viewModel.fetchActivityReward()
        logActivityEvent()
    }

    override fun onBackPressed() {
        // Does not call super; the screen finishes only after the fade in closeWithAnimation ends.
        closeWithAnimation()
    }

    override fun onDestroy() {
        viewModel.activityRef?.clear()
        super.onDestroy()
    }

    private fun closeWithAnimation() {
        binding.rootLayout.isClickable = true
        // Fades the root to transparent over 150 ms and calls finish in the end action.
        binding.rootLayout.animate()?.alpha(0f)?.setDuration(150)?.withEndAction {
            finish()
        }
    }

    private fun formatDate(time: Long): String {
        // The value is taken as seconds: 1,700 becomes 1,700,000 ms before formatting as
        // year.month.day.
        return TimeUtils.millis2String(time * 1000, "yyyy.MM.dd")
    }

    /**
     * Picks one of three states. If an award is not yet drawn, the claim button is shown.
     * Otherwise, if an award cannot be drawn, the success tip replaces the button. If neither
     * exists, the reward icon and active area are hidden.
     */
    private fun renderActivity(activityData: ActivityData) {
        val firstNotDrawn = activityData.findFirstNotDrawn()
        val cantDrawAward = activityData.findFirstCantDraw()
        if (null != firstNotDrawn) {
            binding.extraSignInActiveView.show()
            binding.extraSignInGetRewardTv.show()
            // Color.parseColor throws IllegalArgumentException if highLightBgColor is not a valid
            // color string.
            binding.extraSignInGetRewardTv.background.setTint(Color.parseColor(activityData.highLightBgColor))
            binding.extraSignInGetRewardSuccessTipsTv.hide()
            // 奖品包或者抽奖机会的文案
            if (firstNotDrawn.hasPackItem()) {
                binding.extraSignInGetRewardTv.text =
                    ResourceUtils.getString(R.string.tap_booster_get_prize_and_lottery)
            } else {
                binding.extraSignInGetRewardTv.text = ResourceUtils.getString(R.string.tap_booster_get_prize)
            }
            // The listener captures this activityData and award; a later renderActivity call
            // replaces it with the current first award not yet drawn.
            binding.extraSignInGetRewardTv.setOnClickListener {
                if (ClickThrottle.isRapidClick()) {
                    return@setOnClickListener
                }
                viewModel.receiveReward(activityData, firstNotDrawn)

                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("OtherClick")
                    setType("DailyActivityClick")
                    logClick()
                }
            }
        } else if (null != cantDrawAward) {
            binding.extraSignInActiveView.show()
            binding.extraSignInGetRewardTv.hide()
            binding.extraSignInGetRewardSuccessTipsTv.show()
        } else {
            binding.extraSignInRewardIconIv.hide()
            binding.extraSignInActiveView.hide()
        }
    }

    private fun showLoadingState() {
        // Hides the progress bar and the timeout close link. This marks loading as finished, which
        // stops updateTimeoutClose from showing the link.
        binding.extraSignInLoadingPb.hide()
        binding.extraSignInTimeOutCloseTv.hide()
    }

    private fun showLoadedState() {
        // Shows the progress bar; the timeout link stays hidden until updateTimeoutClose runs
        // while the bar is still visible.
        binding.extraSignInLoadingPb.show()
        binding.extraSignInTimeOutCloseTv.hide()
    }

    fun onActivityLoadFailed() {
        ToastUtils2.showShortRes(R.string.tap_booster_get_activity_failed)
        closeWithAnimation()
    }

    /**
     * Both image loads run at once inside coroutineScope; if either throws, the other is cancelled
     * and the error propagates, so the content is never revealed half-filled.
     */
    suspend fun injectData(activityData: ActivityData) = coroutineScope {
        val loadTopBgResult = async {
            binding.extraSignInTopBgIv.loadSuspending(activityData.bgPic.orEmpty())
        }
        val loadAwardBgResult = async {
            binding.extraSignInRewardIconIv.loadSuspending(activityData.awardList.firstOrNull()?.awardPack?.pic.orEmpty())
        }
        // Waiting for both loads keeps the root hidden until both images are in place, for example
        // when the top image finishes first.
        loadTopBgResult.await()
        loadAwardBgResult.await()
        showLoadingState()
        binding.extraSignInRoot.show()
        binding.extraSignInRvList.adapter = LoginDailyListAdapter(
            list = activityData.awardList,
            title = activityData.drawUrl,
            highLightTextColor = activityData.highLightTextColor,
            highLightBgColor = activityData.highLightBgColor
        )
        binding.extraSignInRewardTimeTv.text = ResourceUtils.getString(
            R.string.tap_booster_activity_time,
            formatDate(activityData.startTime),
            formatDate(activityData.endTime)
        )
        renderActivity(activityData)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onRewardClaimed(activityData: ActivityData, award: ActivityAward) {
        // Rebinds every row from the list the adapter was given, so award states changed by the
        // claim are redrawn.
        binding.extraSignInRvList.adapter?.notifyDataSetChanged()
        if (award.hasPackItem()) {
            // Awards with a pack item also open the draw URL, which matches the button text chosen
            // in renderActivity.
            BoosterRouter.openUrl(this, activityData.drawUrl)
        }
        renderActivity(activityData)
        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("RewardResult")
            setType(activityData.id?.toString())
            setIdentify(award.id?.toString())
            putParam("result_type", "Success")
            logResult()
        }
    }

    fun onRewardFailed(e: Throwable, activityData: ActivityData?) {
        // An already-drawn error refetches the activity so the list reflects the server state. The
        // other errors only show a toast.
        if (e is BoosterApiException && e.result.errno == BriroRexApiError.ACTIVITY_AWARD_BEEN_DRAWN.value) {
            viewModel.fetchActivityReward()
            ToastUtils2.showShortRes(R.string.tap_booster_get_reward_repeat)
        } else if (e is BoosterApiException && e.result.errno == BriroRexApiError.ACTIVITY_NOT_INVALID.value) {
            ToastUtils2.showShortRes(R.string.tap_booster_activity_not_invalid)
        } else {
            ToastUtils2.showShortRes(R.string.tap_booster_get_prize_failed)
        }
        // Logs the first award that is still not drawn; the id is null when activityData is null
        // or every award is drawn.
        val firstNotDrawn = activityData?.findFirstNotDrawn()
        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("RewardResult")
            setType(activityData?.id?.toString())
            setIdentify(firstNotDrawn?.id?.toString())
            putParam("result_type", "Failure")
            logResult()
        }
    }

    fun updateTimeoutClose() {
        // Offers the close link only while the progress bar is still visible, that is, before
        // showLoadingState has run.
        if (binding.extraSignInLoadingPb.isVisible) {
            binding.extraSignInTimeOutCloseTv.show()
        }
    }
}
