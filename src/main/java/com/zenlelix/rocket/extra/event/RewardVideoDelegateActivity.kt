/*
 * Opens a loading screen that either plays a rewarded ad or shows a result dialog, then reports
 * whether a reward was gained. Event type 1000 loads the ad setting and shows an ad. Any other
 * type loads the first reward-video event: it draws the reward directly, shows an "all received"
 * dialog, or shows an ad. All ad and dialog paths, and a missing ad manager, end in finish().
 * finish() re-reads the event, hands the result to the callback stored by start, and then closes
 * the screen.
 */
package com.zenlelix.rocket.extra.event

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent
import com.zenlelix.rocket.commonlibrary.databinding.DialogReceiveRewardSuccessBinding
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.commonlibrary.protocol.ad.AdManager
import com.zenlelix.rocket.commonlibrary.protocol.ad.presenter.AdListener
import com.zenlelix.rocket.commonlibrary.protocol.ad.presenter.AdPresenter
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.extra.event.databinding.EventActivityRewardVideoBinding
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.extra.event.boost.repository.EventRepo
import com.zenlelix.rocket.extra.event.share.data.bean.AdSetting
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.kodein.di.instance

internal class RewardVideoDelegateActivity : CommonBaseActivity<EventActivityRewardVideoBinding>() {

    companion object {

        /**
         * This callback is held in the companion, so all instances share it, and each later start
         * call overwrites it.
         */
        private var callback: ((Boolean) -> Unit)? = null

        /**
         * If the context does not resolve to an activity, the caller gets false at once and no
         * screen is launched.
         */
        fun start(context: Context, eventType: Int, onResult: ((Boolean) -> Unit)?) {
            val activity = context.findActivity()
            if (activity == null) {
                onResult?.invoke(false)
                return
            }
            // The callback is stored before the launch so that finish() on the new screen can read
            // it.
            callback = onResult
            val intent = Intent(context, RewardVideoDelegateActivity::class.java)
            // initData reads this key back with a default of 0, and 0 selects the daily path.
            intent.putExtra("key.ad.event.type", eventType)
            activity.startActivityWithPath(intent)
            activity.overridePendingTransition(R.anim.dialog_fade_in, 0)
        }

    }

    /**
     * The ad manager is resolved from the DI container and may be null; the ad methods then finish
     * immediately.
     */
    private val adManager: AdManager? by BaseApplication.instance.di.instance()

    private var presenter: AdPresenter? = null

    //事件类型：1000 = 广告配置激励，其他 = 每日奖励
    private var eventType = 0
    /**
     * finishJob holds the coroutine started by finish(); while it is active, further finish()
     * calls return early.
     */
    private var finishJob: Job? = null
    // Awards of the first event drawn when the screen opened; finish() compares against it.
    private var awardedAtStart = Int.MAX_VALUE

    fun getPagePath(): String? = this.getActivityPage()
    override fun getTitleText(): String = ""

    override fun getContentViewId(): Int {
        return R.layout.event_activity_reward_video
    }

    override fun initData() {
        showLoading()
        // For example, start(ctx, 1000, cb) shows the configured ad, while 0, 5 or a missing extra
        // all go to handleDaily.
        eventType = intent.getIntExtra("key.ad.event.type", 0)
        lifecycleScope.launchWhenCreated {
            if (eventType == 1000) {
                handleSuperAdViewer()
            } else {
                handleDaily()
            }
        }
    }

    //每日奖励事件
    private suspend fun handleDaily() {
        // This waits for the first emission that is not Loading; null data is treated like a
        // missing event.
        val eventList = EventRepo.INSTANCE.loadRewardVideoEvents(force = false)
            .first { it !is Resource.Loading }.data
        val event = eventList?.firstOrNull()
        // With no event, MAX_VALUE means no later count can exceed it, so finish() then depends
        // only on awardedStatus.
        awardedAtStart = event?.awardedCount ?: Int.MAX_VALUE
        if (event == null) {
            showNetworkErrorDialog()
        } else if (event.awardedStatus == 1) {
            RewardEventManager.receiveRewardVideoEventReward(this, true)
        } else if (event.awardedCount >= event.awardMaxCount) {
            showAllReceivedDialog()
        } else {
            showRewardAd(event)
        }
    }

    //根据广告配置展示激励广告
    private suspend fun handleSuperAdViewer() {
        val adSetting = EventRepo.INSTANCE.getAdSetting()
            .first { it !is Resource.Loading }.data
        if (adSetting == null) {
            showNetworkErrorDialog()
        } else {
            showSuperAd(adSetting)
        }
    }

    private fun showRewardAd(event: RewardVideoEvent) {
        if (adManager == null) {
            finish()
            return
        }
        // When the ad loads, the loading view is hidden and the ad is shown. Closing the ad
        // finishes the screen, and a failed result shows the error dialog, whose confirm also
        // finishes.
        presenter = adManager?.createPresenter(this, event.adType, event.slotId, object : AdListener {
            override fun onAdLoaded() {
                hideLoading()
                presenter?.show()
            }

            override fun onAdClosed() {
                finish()
            }

            override fun onAdResult(success: Boolean, msg: Any) {
                if (!success) showNetworkErrorDialog()
            }

            override fun onAdClicked() {
            }
        })
        // If toJson returns null, an empty string is passed on; card_type is fixed at 2.
        val reportMsg = mapOf(
            "user_id" to UserRouter.getUserService()?.getUserInfo()?.uid,
            "card_type" to 2L
        ).toJson() ?: ""
        presenter?.reportError(reportMsg)
    }

    private fun showSuperAd(setting: AdSetting) {
        if (adManager == null) {
            finish()
            return
        }
        // A null slotId is passed as an empty string.
        presenter = adManager?.createPresenter(this, setting.network, setting.slotId ?: "", object : AdListener {
            override fun onAdLoaded() {
                hideLoading()
                presenter?.show()
            }

            override fun onAdClosed() {
                finish()
            }

            override fun onAdResult(success: Boolean, msg: Any) {
                if (!success) showNetworkErrorDialog()
            }

            override fun onAdClicked() {
            }
        })
        // showSuperAd is only reached from the 1000 branch, so activity_type is always 1000 here.
        val reportMsg = mapOf(
            "user_id" to UserRouter.getUserService()?.getUserInfo()?.uid,
            "activity_type" to eventType
        ).toJson() ?: ""
        presenter?.reportError(reportMsg)
    }

    private fun showNetworkErrorDialog() {
        hideLoading()
        // Confirming the dialog calls finish(), so this error path also reports through the
        // callback.
        DialogFactory.showDialog(
            this,
            getString(R.string.tap_booster_network_error_title),
            getString(R.string.tap_booster_network_error_tips),
            getString(R.string.commonGotIt),
            "",
            true,
            onConfirm = { finish() }
        )
    }

    private fun showAllReceivedDialog() {
        hideLoading()
        val binding = DialogReceiveRewardSuccessBinding.inflate(layoutInflater).apply {
            root.background = null

            typeTv.setText(R.string.tap_booster_daily_award_all_received_title)
            contentTv.setText(R.string.tap_booster_daily_award_all_received_tips)
        }
        val dialog = DialogFactory.showCustomDialog(this, binding.root, requestHorizontalPadding = false)
        // Closing dismisses the dialog, which may be null, and then finishes the screen.
        binding.closeTv.setOnClickListener {
            dialog?.dismiss()
            finish()
        }
    }

    override fun finish() {
        // Finish requests such as onAdClosed followed by a dialog confirm collapse into the first
        // running job.
        if (finishJob?.isActive == true) return
        finishJob = lifecycleScope.launch {
            // The result is read fresh from the repository rather than tracked here. It is true
            // if the first event still needs a reward, or if one was drawn since the screen
            // opened: the video screen's "Receive reward" and handleDaily draw it themselves.
            val eventList = EventRepo.INSTANCE.loadRewardVideoEvents(force = false)
                .first { it !is Resource.Loading }.data
            val event = eventList?.firstOrNull()
            // For example, awardedAtStart 2 and a re-read count of 3 give true. A count of 2 with
            // status 0 gives false, and so does a null event.
            val receiveReward = event?.awardedStatus == 1 || (event?.awardedCount ?: 0) > awardedAtStart

            hideLoading()
            // The presenter is destroyed before the result goes out, so the ad is released even if
            // the callback throws.
            presenter?.destroy()
            presenter = null

            // The callback is cleared right after it is invoked, so it runs at most once per start
            // call.
            callback?.invoke(receiveReward)
            callback = null

            // The real finish runs only after the asynchronous read, followed by the fade-out exit
            // animation.
            super.finish()
            overridePendingTransition(0, R.anim.dialog_fade_out)
        }
    }

    /**
     * The empty body ignores the back key, so the screen closes only through the finish() paths.
     */
    override fun onBackPressed() {

    }
}
