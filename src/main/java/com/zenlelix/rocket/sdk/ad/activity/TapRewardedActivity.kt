/*
 * Runs a rewarded-ad screen, with the status bar hidden, that plays the ad's video, shows the game
 * card and an auto-scrolling review feed, and turns watch progress into a reward button.
 * TapRewardedViewModel loads the game and ad, which bindGame renders. TapRewardVideoStateViewModel
 * listens to the video view and drives the loading and error overlays and the reward tip button.
 * initData attaches listeners and observers before loadData starts both loads. The paused flag and
 * scrollJob are shared state: lifecycle callbacks and AppStateStore.flagLiveData use them to pause
 * or resume the video and the review feed, and each exit through finish reports the close to
 * TapRewardAd's show callback.
 */
package com.zenlelix.rocket.sdk.ad.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.getSubtitle
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.buildGameLogExtra
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel3
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onLoading
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.sdk.ad.R
import com.zenlelix.rocket.sdk.ad.bean.PlayState
import com.zenlelix.rocket.sdk.ad.bean.PlayStatus
import com.zenlelix.rocket.sdk.ad.databinding.ActivityTapRewardBinding
import com.zenlelix.rocket.sdk.ad.databinding.ItemGameCommentBinding
import com.zenlelix.rocket.sdk.ad.databinding.LayoutExitWatchAdDialogBinding
import com.zenlelix.rocket.sdk.ad.repo.TapRewardRepository
import com.zenlelix.rocket.sdk.ad.review.bind
import com.zenlelix.rocket.sdk.ad.reward.TapRewardAd
import com.zenlelix.rocket.sdk.ad.viewmodel.TapRewardVideoStateViewModel
import com.zenlelix.rocket.sdk.ad.viewmodel.TapRewardedViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance

class TapRewardedActivity : CommonBaseActivity<ActivityTapRewardBinding>() {

    companion object {

        /**
         * Resolves the hosting activity from the context; if none is found, nothing is started.
         */
        fun start(context: Context) {
            (context.findActivity())?.let {
                it.startActivityWithPath(Intent(context, TapRewardedActivity::class.java))
            }
        }

    }

    private val rewardedViewModel: TapRewardedViewModel by viewModels()

    /**
     * Resolved lazily from the application's Kodein container on first use.
     */
    private val rewardVideoManager: RewardVideoManager by BaseApplication.instance.di.instance()

    private val videoStateViewModel: TapRewardVideoStateViewModel by viewModels()

    /**
     * Holds the one running review-feed coroutine, so a new feed or a touch can cancel the
     * previous one before it adds another item.
     */
    private var scrollJob: Job? = null

    /**
     * True between onPause and onResume; observeVoiceState ignores flag changes while it is set,
     * so a flag flip cannot restart the video in the background.
     */
    private var paused: Boolean = false

    internal fun closeActivity() {
        finish()
    }

    /**
     * Logs one impression per bound ad; a null bean logs nothing, and missing appId, gameId or
     * spaceId are passed through as null.
     */
    private fun reportGameView(bean: WrapGameBean?) {
        if (bean != null) {
            val event = AnalyticsEventBuilder()
            event.setPath(getName())
            event.setAction("GameView")
            event.setType("Game")
            event.setIdentify(bean.gameBean?.appId?.toString())
            event.putParam("boosterID", bean.gameBean?.gameId)
            event.putParam("spaceAD", bean.tapAD?.spaceId)
            event.setExtra(
                binding.gameAction.buildGameLogExtra(
                    offset = bean.tapAD?.offset,
                    path = getName(),
                    appId = bean.gameBean?.appId,
                    tapAD = bean.tapAD
                )
            )
            event.logImpression()
        }
    }

    private fun hideStatusBar() {
        WindowInsetsControllerCompat(window, window.decorView)
            .hide(WindowInsetsCompat.Type.statusBars())
    }

    override fun getContentViewId(): Int = R.layout.activity_tap_reward

    override fun getTitleText(): String = ""

    /**
     * Listeners and observers are attached before loadData starts the loads, and the tip pulse
     * starts at once, independent of the data.
     */
    override fun initData() {
        hideStatusBar()
        bindListeners()
        startTipAnimation()
        observeGameData()
        observeRewardState()
        observeVoiceState()
        loadData()

        logActivityEvent()
    }

    /**
     * Back is swallowed, so the screen can be left only through the error close, the exit dialog's
     * confirm button or the reward button in the Idle state, all of which end in finish.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    /**
     * Every close path goes through here, so the ad's onClosed callback fires after the activity
     * starts finishing, if a callback is set.
     */
    override fun finish() {
        super.finish()
        TapRewardAd.showCallBackData.value?.onClosed()
    }

    override fun onDestroy() {
        // Releasing the player and cancelling the stored animator end the tip pulse loop, since
        // withEndAction does not run on a cancelled animation, so resetTipAnimation is never
        // reached again.
        binding.videoView.release(true)
        (binding.btnAnimView.tag as? ViewPropertyAnimator)?.cancel()
        super.onDestroy()
    }

    override fun getName(): String = "/TapAdReward"

    override fun onPause() {
        super.onPause()
        // Set before pausing so any flag emission arriving while in the background is dropped.
        paused = true
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        startVideoIfReady()
    }

    private fun loadData() {
        // Starts the reward task and the game load; their results arrive through the LiveData
        // observed in initData.
        videoStateViewModel.initRewardTask()
        rewardedViewModel.loadGame()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() = with(binding) {
        // The initial sound state comes from TapRewardRepository().isReady(), not from the video
        // view.
        updateSoundState(TapRewardRepository().isReady())

        voiceControl.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            // Toggles against the view's current value, so each accepted tap flips the sound once;
            // rapid taps are dropped by ClickThrottle.
            updateSoundState(!videoView.soundEnable)
        }

        // Registers the state view model as the video view's listener.
        videoView.addListener(videoStateViewModel)

        gameAction.clickListener = { status ->
            if (status is GameActionState.ExistedState || status is GameActionState.RunState) {
                videoStateViewModel.startWatchCountdown()
            }
        }

        // Auto scrolling of the reviews stops while the user touches the list
        comment.setOnTouchListener { _, event ->
            when (event.action) {
                // A finger on the list cancels the feed mid-delay, so no review is appended under
                // it.
                MotionEvent.ACTION_DOWN -> {
                    scrollJob?.cancel()
                }
                MotionEvent.ACTION_UP -> {
                    // On release the feed resumes from the current child count, so reviews already
                    // shown are not added twice.
                    prepareScroll(rewardedViewModel.gameData.value?.data?.reviews.orEmpty())
                }
            }
            // Returning false leaves the touch to the scroll view, so manual scrolling still
            // works.
            false
        }

        errorClose.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            closeActivity()
        }
    }

    private fun observeGameData() {
        // The game result is a wrapper whose loading, success and error branches map to the
        // spinner, bindGame and the error container.
        rewardedViewModel.gameData.observe(this) {
            it.onLoading {
                binding.showLoading()
            }
            it.onSuccess { data ->
                bindGame(data)
            }
            it.onError { _, _ ->
                binding.showError()
            }
        }

        // Playback status only toggles the loading group and the error placeholder;
        // loadErrorContainer is driven by the game load above.
        videoStateViewModel.loadState.observe(this) {
            when (it) {
                PlayStatus.Loading -> {
                    binding.loadingGroup.show()
                    binding.errorPlaceholder.hide()
                }
                PlayStatus.Error -> {
                    binding.loadingGroup.hide()
                    binding.errorPlaceholder.show()
                }
                PlayStatus.Playing -> {
                    binding.loadingGroup.hide()
                    binding.errorPlaceholder.hide()
                }
                // On completion the spinner is shown again and the action button's current status
                // is passed to bindStatus.
                PlayStatus.Completion -> {
                    binding.loadingGroup.show()
                    binding.errorPlaceholder.hide()
                    rewardedViewModel.bindStatus(this, binding.gameAction.curStatus)
                }
                else -> { }
            }
        }
    }

    private fun observeVoiceState() {
        // A true flag stops the review feed, the watch countdown and the video; false restarts the
        // video if a URL exists and resumes the feed where it stopped.
        AppStateStore.flagLiveData.observe(this) {
            if (paused) {
                return@observe
            }
            if (it) {
                scrollJob?.cancel()
                videoStateViewModel.cancelWatchCountdown()
                pauseVideo()
            } else {
                startVideoIfReady()
                prepareScroll(rewardedViewModel.gameData.value?.data?.reviews.orEmpty())
            }
        }
    }

    private fun observeRewardState() {
        // The tips container is shown for any state, including ones that fall into the empty else
        // branch.
        videoStateViewModel.playState.observe(this) {
            binding.rewardTipsContainer.show()
            when(it) {
                is PlayState.Progress -> {
                    binding.rewardBtn.show()
                    binding.rewardDivider.show()
                    binding.close.show()
                    // Widens the close button's touch area by 7 dp converted to pixels.
                    ClickUtils.expandClickArea(binding.close, AppDeviceHelper.dpToPx(7).toInt())
                    binding.close.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) {
                            return@setOnClickListener
                        }
                        showExitDialog()
                    }
                    val receiveRewardTips =
                        ResourceUtils.getString(R.string.tap_booster_receive_award)
                    val tipsStr =
                        ResourceUtils.getString(
                            R.string.tap_booster_tap_reward_watch_ad_tips,
                            "${it.progress}"
                        )
                    // Only a match found after the start of the text is colored; a match at index
                    // 0, or no match, leaves the whole text plain. For example, if the award
                    // phrase begins at index 12, characters 12 up to 12 plus its length turn blue.
                    SpannableString(tipsStr).apply {
                        val index = tipsStr.indexOf(receiveRewardTips, ignoreCase = true)
                        if (index > 0) {
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(this@TapRewardedActivity, R.color.GB_Primary_TapBlue)),
                                index,
                                index + receiveRewardTips.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        binding.rewardBtn.text = this
                        // While progress is shown the button is a label, not an action.
                        binding.rewardBtn.isClickable = false
                    }
                }
                is PlayState.Completed -> {
                    // The reward-granted callback runs on every Completed emission, before the
                    // button turns into a claim action.
                    TapRewardAd.showCallBackData.value?.onRewardGranted()
                    binding.close.hide()
                    binding.rewardDivider.hide()
                    binding.rewardBtn.show()
                    val receiveRewardSpan =
                        ResourceUtils.getString(R.string.tap_booster_receive_award)
                    SpannableString(receiveRewardSpan).apply {
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this@TapRewardedActivity, R.color.GB_Primary_TapBlue)),
                            0,
                            receiveRewardSpan.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.rewardBtn.text = this
                        binding.rewardBtn.isClickable = true
                    }
                    binding.rewardBtn.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) {
                            return@setOnClickListener
                        }
                        // Claiming is delegated to rewardVideoManager; this screen stays open.
                        rewardVideoManager.receiveRewardVideoEventReward(this)
                    }
                }
                is PlayState.Idle -> {
                    // Idle also reports the reward as granted, but its button closes the screen
                    // instead of claiming.
                    TapRewardAd.showCallBackData.value?.onRewardGranted()
                    binding.rewardBtn.show()
                    binding.rewardDivider.hide()
                    binding.close.hide()
                    val receiveRewardTips =
                        ResourceUtils.getString(R.string.tap_booster_watch_finish)
                    SpannableString(receiveRewardTips).apply {
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this@TapRewardedActivity, R.color.GB_Primary_TapBlue)),
                            0,
                            receiveRewardTips.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.rewardBtn.text = this
                        binding.rewardBtn.isClickable = true
                    }
                    binding.rewardBtn.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) {
                            return@setOnClickListener
                        }
                        closeActivity()
                    }
                }
                else -> { }
            }
        }
    }

    private fun pauseVideo() {
        binding.videoView.pause()
    }

    /**
     * Uses the H.265 URL from the view model's current game data, not from the bean passed to
     * bindGame; with no URL it returns without touching the player.
     */
    private fun startVideoIfReady() {
        val video = rewardedViewModel.gameData.value?.data?.tapAD?.material?.getVideoInfo()?.getVideoUrlH265()
        if (video.isNullOrEmpty()) {
            return
        }
        binding.videoView.start()
    }

    // Adds the reviews one by one, scrolling down after each of them
    private fun prepareScroll(tapReviews: List<TapReviewInfo>): Unit = with(binding) {
        // The equality check is the loop's only stop condition.
        if (commentContainer.childCount == tapReviews.size) {
            return
        }

        // Only one feed runs at a time; starting a new one cancels the old one.
        scrollJob?.cancel()
        scrollJob = lifecycleScope.launch {
            if (binding.commentContainer.childCount != 0) {
                delay(1500)
                commentMask.show()
            }

            val position = binding.commentContainer.childCount

            val commentBinding = ItemGameCommentBinding.inflate(layoutInflater)
            commentBinding.bind(tapReviews[position], position)
            binding.commentContainer.addView(commentBinding.root)

            // Posting waits until the new row is laid out, so fullScroll reaches the real bottom.
            binding.commentContainer.post {
                binding.comment.fullScroll(View.FOCUS_DOWN)
                prepareScroll(tapReviews)
            }
        }
    }

    private fun updateSoundState(enable: Boolean) = with(binding) {
        videoView.soundEnable = enable
        // The icon is read back from the view after assignment, so it shows the state the view
        // holds.
        voiceControl.setImageResource(
            if (videoView.soundEnable) {
                R.drawable.ic_gb_voice
            } else {
                R.drawable.ic_gb_mute
            }
        )
    }

    /**
     * Runs on every successful load: the video source, retry handler and playback are refreshed
     * each time, but the card, impression and reviews are rebuilt only when the ad changes.
     */
    internal fun bindGame(bean: WrapGameBean?) = with(binding) {
        loadErrorContainer.hide()

        val video = bean?.tapAD?.material?.getVideoInfo()?.getVideoUrlH265()
        binding.videoView.setDataSource(video)

        binding.errorPlaceholder.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            startVideoIfReady()
        }

        startVideoIfReady()

        // The same ad is already shown
        if ((gameAction.tag as? WrapGameBean)?.tapAD == bean?.tapAD) {
            return@with
        }

        comment.stopNestedScroll()
        commentMask.hide()

        gameCover.setImage(bean?.gameBean?.toImage())
        gameTitle.text = bean?.gameBean?.title
        gameTag.text = bean?.gameBean?.getSubtitle()
        val level = ChannelManager.getLevel()
        gameScoreContainer.visibility =
            if (level.isLevel3() || level.isLevel4()) View.GONE else View.VISIBLE
        gameScore.text = bean?.tapAD?.score?.toString()
        // Stored here so the next call can detect the same ad.
        gameAction.tag = bean
        bean?.gameBean?.let {
            gameAction.update(
                it.gameId,
                it,
                GameExtra(
                    0,
                    FromPage.TapReward,
                    flag = true
                )
            )
        }
        // Clearing the list resets childCount to 0, so prepareScroll starts again from the first
        // review of the new bean.
        commentContainer.removeAllViews()
        reportGameView(bean)
        prepareScroll(bean?.reviews ?: emptyList())
    }

    private fun ActivityTapRewardBinding.showLoading() {
        loadingGroup.show()
        loadErrorContainer.hide()
    }
    private fun ActivityTapRewardBinding.showError() {
        loadingGroup.hide()
        loadErrorContainer.show()
    }

    /**
     * The dialog cannot be dismissed by outside taps or back; confirm closes the screen even when
     * showBareDialog returns null.
     */
    private fun showExitDialog() {
        val exitDialogBinding = LayoutExitWatchAdDialogBinding.inflate(layoutInflater)
        val dialog = DialogFactory.showBareDialog(
            this@TapRewardedActivity,
            exitDialogBinding.root,
            cancelable = false
        )
        exitDialogBinding.cancelBtn.setOnClickListener {
            dialog?.dismiss()
        }
        exitDialogBinding.sureBtn.setOnClickListener {
            dialog?.dismiss()
            closeActivity()
        }
    }

    /**
     * Pulses the hint: after 1200 ms it fades to transparent while growing over 600 ms, then
     * resetTipAnimation restores it and starts again, so it loops until cancelled. The animator is
     * kept in the view tag so onDestroy can cancel it.
     */
    private fun startTipAnimation() {
        val animatedView = binding.btnAnimView
        val animation = animatedView.animate()
            .alpha(0f)
            .scaleX(1.0615385f)
            .scaleY(1.24f)
            .setDuration(600)
            .setStartDelay(1200)
            .withEndAction {
                resetTipAnimation(animatedView)
            }
        binding.btnAnimView.tag = animation
        animation.start()
    }

    private fun resetTipAnimation(animatedView: View) {
        // The view is restored to full size and opacity before the next pulse, so each cycle
        // starts from the same state.
        animatedView.scaleX = 1f
        animatedView.scaleY = 1f
        animatedView.alpha = 1f
        startTipAnimation()
    }
}
