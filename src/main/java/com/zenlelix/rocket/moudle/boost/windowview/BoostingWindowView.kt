/*
 * Shows a sliding status window for the game being boosted, driven by the BoostServer callbacks it
 * registers for while attached. A boost start or ping result marks the boost as started once,
 * loads the game's LiveData and, after a delay, animates the anchor view's bottom margin to slide
 * the window in. Later pings refresh the elapsed time and the ping text. When the boost ends or
 * the view detaches, the jobs and the game observer are torn down, and the window slides back out
 * only if it was shown.
 */
package com.zenlelix.rocket.moudle.boost.windowview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.bean.ext.getPrimaryText
import com.zenlelix.rocket.commonlibrary.bean.ext.getSecondaryText
import com.zenlelix.rocket.commonlibrary.bean.ext.getTagsText
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.booster.TagStyles
import com.zenlelix.rocket.commonlibrary.booster.TimeFormatter
import com.zenlelix.rocket.commonlibrary.animation.PathEasings
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.createViewWrapper
import com.zenlelix.rocket.commonlibrary.extension.lerpInt
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutBoostingWindowViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * startOffset and endOffset set the travel through their difference and are passed as each
 * animation's start margin. anchorView is the view whose bottom margin is animated; with a null
 * anchorView the animations change no layout.
 */
class BoostingWindowView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0,
    private val startOffset: Int = -BoostWindowSizes.getExpandedHeight(),
    private val endOffset: Int = 0,
    private val anchorView: View? = null,
    private val showBottomLine: Boolean = false
) : FrameLayout(context, attributeSet, defStyleAttr), BoostListener {

    /**
     * Set only from the observed LiveData after the boost check passes; the stop button and
     * bindGameInfo both allow it to be null.
     */
    private var game: GameBean? = null

    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    private val scope: CoroutineScope

    private val offsetRange: Int
    private val extraOffset: Int
    /**
     * The anchor's bottom margin, read once at construction; both animations run between it and
     * the shifted margin.
     */
    private var bottomMargin: Int = 0
    /**
     * True only between showWindow and the next stopBoosting, so a boost that ends before the
     * window appears runs no hide animation.
     */
    private var windowShown: Boolean = false
    /**
     * Guards showBoostStart, which every ping result calls; cancelJobs clears it so the next boost
     * starts afresh.
     */
    private var boostStarted: Boolean = false

    private var gameLiveData: LiveData<GameBean>? = null
    /**
     * Hands each delivered game to the companion, which posts the work onto this view's message
     * queue.
     */
    private val gameObserver = Observer<GameBean> { onGameChanged(this, it) }

    private lateinit var dataBinding: BoostLayoutBoostingWindowViewBinding

    init {
        dataBinding = BoostLayoutBoostingWindowViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // Tapping the window body reopens the boost page; the stop button has its own listener
        // below.
        setOnClickListener(ReEnterClickListener(context))
        dataBinding.boostBoostingWindowStopButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rapid repeat taps are dropped before the stop confirmation is requested.
                if (!ClickThrottle.isRapidClick()) {
                    // Both ids are null if no game has been delivered yet.
                    GameBoosterHelper.confirmStopGame(gameTapTapId = game?.appId, gameId = game?.gameId)
                }
            }
        })
        if (showBottomLine) {
            dataBinding.boostBoostingWindowBottomLine.show()
        } else {
            dataBinding.boostBoostingWindowBottomLine.hide()
        }

        val params = anchorView?.layoutParams
        // Missing or non-margin layout params give a base margin of 0.
        bottomMargin = (params as? MarginLayoutParams)?.bottomMargin ?: 0

        // With the default offsets this equals the expanded height.
        offsetRange = endOffset - startOffset

        // The travel is shortened by this amount. With default offsets, expanded 200, collapsed 80
        // and bottomMargin 16, the shifted margin is 16 + 200 - 120 = 96, so the window moves by
        // the collapsed height.
        extraOffset = BoostWindowSizes.getExpandedHeight() - BoostWindowSizes.getCollapsedHeight()

        // The jobs launched in this scope switch to Main because they touch views and LiveData
        // observers.
        scope = CoroutineScope(Dispatchers.Default)
    }

    private var delayJob: Job? = null

    private fun showBoostStart(gameId: Long) {
        if (boostStarted) {
            return
        }
        boostStarted = true

        // Data loading and the stats reset run at once; only the slide-in waits.
        loadGameData(gameId)
        resetStats()

        // The window only slides in if boosting is still running after the delay.
        delayJob = scope.launch(Dispatchers.Main) {
            delay(1500L)
            if (!BoostServer.INSTANCE.isBoosting()) {
                return@launch
            }
            showWindow()
        }
    }

    private fun hideWindow() {
        createViewWrapper().apply {
            setStartBottomMargin(startOffset)
            setDuration(300L)
            setUpdateAction { progress ->
                val margin = bottomMargin + offsetRange - extraOffset
                // Runs from the shifted margin back to bottomMargin, the reverse of showWindow's
                // range (96 to 16 in the example above).
                val newValue = lerpInt(progress, margin, bottomMargin)
                anchorView?.let {
                    it.layoutParams = (it.layoutParams as? MarginLayoutParams)?.also { params ->
                        params.bottomMargin = newValue
                    }
                }
            }
        }.start()
    }

    private fun showWindow() {
        windowShown = true
        createViewWrapper().apply {
            setStartBottomMargin(endOffset)
            setDuration(150L)
            setInterpolator(PathEasings.easeInOut)
            setUpdateAction { progress ->
                val margin = bottomMargin + offsetRange - extraOffset
                // Runs from bottomMargin toward the shifted margin, for example from 16 toward 96.
                val newValue = lerpInt(progress, bottomMargin, margin)
                anchorView?.let {
                    it.layoutParams = (it.layoutParams as? MarginLayoutParams)?.also { params ->
                        params.bottomMargin = newValue
                    }
                }
            }
        }.start()
    }

    private fun cancelJobs() {
        boostStarted = false

        // Cancelling delayJob before it fires stops a late showWindow from running after the boost
        // has ended.
        delayJob?.cancel()
        delayJob = null

        dataJob?.cancel()
        dataJob = null

        // observeForever is not tied to a lifecycle, so the observer has to be removed here or it
        // keeps receiving games.
        gameLiveData?.removeObserver(gameObserver)
        gameLiveData = null
    }

    private fun stopBoosting() {
        if (windowShown) {
            windowShown = false
            hideWindow()
        }
        cancelJobs()
    }

    private fun updateTimeAndPing(time: Long, pingInfo: PingInfo2) {
        dataBinding.boostStatusText.text = TimeFormatter.formatDuration(time)
        updateStats(pingInfo)
    }

    private fun bindGameInfo() {
        val channel = game?.packages?.channel
        // A null or empty channel hides the label instead of showing blank text.
        if (channel.isNullOrEmpty()) {
            dataBinding.boostingWindowGamePackageLabel.hide()
        } else {
            dataBinding.boostingWindowGamePackageLabel.text = game?.packages?.channel
            dataBinding.boostingWindowGamePackageLabel.show()
        }

        val platform = BoostServer.INSTANCE.getLaunchConfig()
        if (platform == PlatformType.TAP_BOX
        ) {
            dataBinding.boostBoostingWindowTapboxIcon.show()
        } else {
            dataBinding.boostBoostingWindowTapboxIcon.hide()
        }

        dataBinding.previewImage.setImage(game?.toImage())

        // A null tag text, as when no game is set, leaves the tag view with no tags.
        val tagText = game?.getTagsText(true)

        val tagView = dataBinding.tagTitleView
        tagView.clearTags()
        if (tagText != null) {
            val builder = TagStyles.buildTagStyle()
            builder.setText2(tagText)
            builder.setLeftMargin(0f)
            tagView.addTag(builder.build())
        }

        tagView.setTitle(game?.title)
        tagView.enableEllipsize()
        tagView.update()
    }

    private var dataJob: Job? = null

    private fun loadGameData(gameId: Long) {
        dataJob = scope.launch(Dispatchers.Main) {
            // The previous observer is removed first, so repeated loads never leave two
            // registrations.
            gameLiveData?.removeObserver(gameObserver)

            gameLiveData = gameRepositories.getGameListRepo().getGameLiveData(gameId)
            // LiveData requires observeForever to run on the main thread, which is why this job
            // runs on Dispatchers.Main.
            gameLiveData?.observeForever(gameObserver)
        }
    }

    private fun resetStats() {
        resetStatsText()
    }

    private fun updateStats(pingInfo: PingInfo2) {
        // Units are appended to the raw texts; for example, "45" becomes "45ms".
        val title = pingInfo.getPrimaryText() + "ms"
        val subtitle = pingInfo.getSecondaryText() + "%"

        dataBinding.boostTitleText.text = title
        dataBinding.boostSubtitleText.text = subtitle
    }

    private fun resetStatsText() {
        // These placeholders stay until the first ping result arrives.
        dataBinding.boostTitleText.text = "-- ms"
        dataBinding.boostSubtitleText.text = "-- %"
    }

    override fun onBoostStart(gameId: Long, packageName: String) {
        showBoostStart(gameId)
    }

    override fun onBoostEnded() {
        stopBoosting()
    }

    override fun onBoostProgress(id: Long, progress: Int, total: Int) {
    }

    override fun onPackagePingResult(gameId: Long, packageName: String, time: Long, pingInfo: PingInfo2) {
        // Every ping calls showBoostStart, which does nothing after the first call, so a ping can
        // still start the window if onBoostStart was missed.
        showBoostStart(gameId)
        updateTimeAndPing(time, pingInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener stays registered only while the view is attached; detaching unregisters it
        // and tears down the jobs.
        BoostServer.INSTANCE.setBoosterListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BoostServer.INSTANCE.removeBoosterListener(this)
        cancelJobs()
    }

    private companion object {
        // Games that cannot be boosted stop the booster unless the delivered game is a Switch title.
        private fun applyGame(game: GameBean, view: BoostingWindowView) {
            if (!game.isBoostEnabled() && game.gameType != PlatformType.SWITCH) {
                GameBoosterHelper.stopGameBooster("game not support boost")
            } else {
                // Only boostable games or Switch titles are stored and bound.
                view.game = game
                view.bindGameInfo()
            }
        }

        private fun onGameChanged(view: BoostingWindowView, game: GameBean) {
            // post defers the work to the view's UI queue, after the current LiveData delivery
            // returns.
            view.post {
                applyGame(game, view)
            }
        }

    }

}
