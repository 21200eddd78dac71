/*
 * Shows a loading panel for a game boost and turns booster callbacks into an animated progress bar
 * on a 0–1000 scale. Setting loadingWindowListener registers the view with BoostServer. Progress,
 * ping and cancel callbacks feed setProgressTarget, which animates to each target and then creeps
 * slowly. Every frame posts into progressLiveData, whose observer is active only while the view is
 * attached and updates the bar and percent text. Reaching 1000 reports onLoadingFinished, while
 * errors go straight to onLoadingFailed.
 */
package com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.bean.ext.getTagsText
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.TagStyles
import com.zenlelix.rocket.commonlibrary.constants.ConnectionState
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.moudle.boost.R

class BoostLoadingWindowView : FrameLayout, BoostListener {

    /**
     * Progress in tenths of a percent, 0–1000; it is also the start value of each new animation.
     */
    private val progressLiveData = MutableLiveData(0)

    /**
     * Drives progress toward the current target, not the entrance effect.
     */
    private var playEntranceAnimation: ValueAnimator? = null

    private var creepAnimator: ValueAnimator? = null

    /**
     * Only a non-null value registers; unregistering happens on detach.
     */
    var loadingWindowListener: LoadingWindowListener? = null
        set(value) {
            field = value
            if (value != null) {
                BoostServer.INSTANCE.setBoosterListener(this)
            }
        }

    /**
     * These getters call findViewById on every access.
     */
    private val boost_window_game_info_area: View get() = findViewById(R.id.boost_window_game_info_area)
    private val boost_window_loading_game_icon_container: View get() = findViewById(R.id.boost_window_loading_game_icon_container)
    private val boost_window_loading_game_icon: TapSimpleDraweeView get() = findViewById(R.id.boost_window_loading_game_icon)
    private val boost_window_game_package_label: TextView get() = findViewById(R.id.boost_window_game_package_label)
    private val boost_window_game_tag_title: TapCompatTagTitleView get() = findViewById(R.id.boost_window_game_tag_title)
    private val boost_window_boost_progress_bar: ProgressBar get() = findViewById(R.id.boost_window_boost_progress_bar)
    private val boost_window_game_boosting_progress_text: TextView get() = findViewById(R.id.boost_window_game_boosting_progress_text)

    /**
     * setProgressTarget acts only while this is Connecting; reaching 1000 sets Connected, after
     * which further targets are ignored.
     */
    private var boostState = ConnectionState.IDLE

    private val progressObserver =
        Observer<Int> { progress ->
            updateProgressUi(progress)
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // attachToRoot true makes the inflated children direct content of this view, so the
        // getters below find them.
        LayoutInflater.from(context).inflate(com.zenlelix.rocket.moudle.boost.R.layout.boost_layout_boost_window_loading, this, true)
    }

    /**
     * Sets the start scale and transparency, then animates each element to full size and opacity
     * over 200 ms.
     */
    private fun playEntrance() {
        boost_window_game_info_area.scaleX = 0.95f
        boost_window_game_info_area.scaleY = 0.95f
        boost_window_loading_game_icon_container.alpha = 0f
        boost_window_game_tag_title.alpha = 0f
        boost_window_boost_progress_bar.alpha = 0f
        boost_window_game_boosting_progress_text.alpha = 0f

        boost_window_game_info_area.animate().scaleX(1f).scaleY(1f)
            .setDuration(200)
        boost_window_loading_game_icon_container.animate().alpha(1f)
            .setDuration(200)
        boost_window_game_tag_title.animate().alpha(1f)
            .setDuration(200)
        boost_window_boost_progress_bar.animate().alpha(1f)
            .setDuration(200)
        boost_window_game_boosting_progress_text.animate().alpha(1f)
            .setDuration(200)
    }

    /**
     * postValue delivers on the main thread, so animator callbacks may call it; if several posts
     * come before delivery, only the last arrives.
     */
    private fun postProgress(progress: Int) {
        progressLiveData.postValue(progress)
    }

    private fun notifyLoadingFinished() {
        loadingWindowListener?.onLoadingFinished()
    }

    fun showLoading() {
        show()
        playEntrance()
    }

    /**
     * The channel label hides when the channel is null or empty. Old tags are cleared before at
     * most one is added, and the text resets to 0 while progressLiveData keeps its value.
     */
    fun bindGameInfo(info: GameBean) {
        boost_window_loading_game_icon.setImage(info.toImage())

        if (info.packages?.channel.isNullOrEmpty()) {
            boost_window_game_package_label.hide()
        } else {
            boost_window_game_package_label.text = info.packages?.channel
            boost_window_game_package_label.show()
        }

        val tagText = info.getTagsText(true)
        boost_window_game_tag_title.clearTags()
        tagText?.let { tags ->
            TagStyles.buildTagStyle().run {
                setLeftMargin(0f)
                setText2(tags)
                boost_window_game_tag_title.addTag(build())
            }
        }
        boost_window_game_tag_title.setTitle(info.title).update()
        boost_window_game_boosting_progress_text.text = StringUtils.getString(R.string.boostWindowLoadingProgressText, "0")
    }

    /**
     * Animates from the current progress to target only while Connecting, and only upward. At 370,
     * a target of 500 runs 370→500 in 1000 ms, then creeps 500→650 over 5000 ms; a target of 450
     * while creeping at 520 is ignored.
     */
    private fun setProgressTarget(target: Int) {
        if (boostState != ConnectionState.Connecting || boostState == ConnectionState.Connected) return
        if (target == 1000) {
            boostState = ConnectionState.Connected
        }
        (progressLiveData.value ?: 0).let { start ->
            if (target <= start) return
            playEntranceAnimation?.cancel()
            creepAnimator?.cancel()
            playEntranceAnimation = ValueAnimator.ofInt(start, target).setDuration(if (target == 1000) 600 else 1000)
            playEntranceAnimation?.interpolator = LinearInterpolator()
            playEntranceAnimation?.addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                postProgress(progress)
                if (progress == target && target != 1000) {
                    // The creep is capped at 990 so it never reaches 1000: from 900 it ends at
                    // 990, not 1050.
                    creepAnimator = ValueAnimator.ofInt(progress, (progress+150).takeIf { it < 1000 } ?: 990).setDuration(5000)
                    creepAnimator?.interpolator = LinearInterpolator()
                    creepAnimator?.addUpdateListener { progress ->
                        postProgress(progress.animatedValue as Int)
                    }
                    creepAnimator?.start()
                }
                // Reaching 1000 stops both animators and reports completion.
                if (progress == 1000) {
                    playEntranceAnimation?.cancel()
                    creepAnimator?.cancel()
                    notifyLoadingFinished()
                }
            }
            playEntranceAnimation?.start()
        }
    }

    private fun updateProgressUi(progress: Int) {
        boost_window_boost_progress_bar.progress = progress
        // Integer division gives whole percent: 375 shows "37".
        boost_window_game_boosting_progress_text.text = StringUtils.getString(R.string.boostWindowLoadingProgressText, progress.div(10).toString())
    }

    /**
     * current/total is truncated to whole percent, then scaled by 10: 3 of 8 gives 0.375 → 37 →
     * 370.
     */
    override fun onBoostProgress(id: Long, current: Int, total: Int) {
        boostState = ConnectionState.Connecting
        setProgressTarget((current.toFloat().div(total).times(100).toInt()*10))
    }

    /**
     * Completes the bar only if boostState is Connecting, as set by onBoostProgress or
     * onBoostStopped.
     */
    override fun onBoostCancelled(id: Long) {
        setProgressTarget(1000)
    }

    override fun onBoostStopped(id: Long) {
        boostState = ConnectionState.Connecting
    }

    /**
     * Reports failure without cancelling running animators.
     */
    override fun onBoostError(id: Long, error: String, throwable: Throwable?) {
        loadingWindowListener?.onLoadingFailed()
    }

    override fun onPingResult(id: Long, ms: Long, pingInfo: PingInfo2) {
        setProgressTarget(1000)
    }

    /**
     * observeForever has no lifecycle owner, so it is paired with removeObserver on detach; it is
     * skipped in the layout editor.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            progressLiveData.observeForever(progressObserver)
        }
    }

    /**
     * The view stops receiving booster callbacks, and its animators stop posting progress after
     * detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BoostServer.INSTANCE.removeBoosterListener(this)
        playEntranceAnimation?.cancel()
        creepAnimator?.cancel()
        progressLiveData.removeObserver(progressObserver)
    }

    companion object
}
