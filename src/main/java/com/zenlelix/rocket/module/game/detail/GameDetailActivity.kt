/*
 * Shows the detail page of one game, identified by an id, a package name or both passed through
 * the intent. The view model's result LiveData drives renderDetail, which switches between
 * loading, error, empty and content views. The first content render also registers a boost
 * listener, which onDestroy removes. When a banner is present, scrolling fades in the title and
 * background; every scroll also slides the boost button away, and a coroutine job brings it back
 * shortly after scrolling stops. The dataLoaded flag keeps all boost-button handling off until
 * content has been rendered.
 */
package com.zenlelix.rocket.module.game.detail

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.animation.PathEasings
import com.zenlelix.rocket.commonlibrary.extension.createViewWrapper
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.pathName
import com.zenlelix.rocket.commonlibrary.extension.showOverlay
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel3
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.module.game.detail.bean.DetailHolderBean
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailLayoutActivityBinding
import com.zenlelix.rocket.module.game.detail.mapper.toGameBean
import com.zenlelix.rocket.module.game.detail.viewmodel.DetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class GameDetailActivity : CommonBaseActivity<GameDetailLayoutActivityBinding>() {

    companion object {
        /**
         * Returns without starting anything when the context leads to no activity. The id extra is
         * always written, but pkg is added only when non-null, so initData reads null for it
         * otherwise.
         */
        fun start(context: Context, id: Long, pkg: String?) {
            val activity = context.findActivity() ?: return
            val intent = Intent(context, GameDetailActivity::class.java).also {
                it.putExtra("id", id)
                if (pkg != null) {
                    it.putExtra("pkg", pkg)
                }
            }
            activity.startActivityWithPath(intent)
        }
    }

    /**
     * 传过来的id
     */
    private var gameId: String? = null

    private var pkg: String? = null

    private val viewModel by viewModels<DetailViewModel>()

    /**
     * Set by the first content render; until then, boost-button slides, listener callbacks and
     * visibility changes are ignored.
     */
    private var dataLoaded : Boolean = false
    /**
     * Keeps logActivityEvent to one call per activity instance, even though renderDetail calls
     * loadIfNeeded on every content result.
     */
    private var loadRequested: Boolean  = false
    /**
     * Slide-out animator for the boost button; while it runs, further scroll events only restart
     * the return timer.
     */
    private var slideAnimator : Animator? = null

    /**
     * Return animator; the return job does not start another while this one is still running.
     */
    private var boostAnimator : Animator? = null

    /**
     * Pending return of the boost button. Each scroll event replaces it, and onDestroy cancels it
     * because its scope is not tied to the activity lifecycle.
     */
    private var restJob : Job? = null

    override fun getContentViewId(): Int = R.layout.game_detail_layout_activity

    override fun initData() {
        // An id of 0 (the default when the extra is absent) or any negative id becomes null, so
        // the page then relies on pkg alone; id 42 gives "42".
        gameId = intent.getLongExtra("id", 0L).takeIf { it > 0L }?.toString()
        pkg = intent.getStringExtra("pkg")

        // With neither key there is nothing to fetch, so the activity closes before observing
        // anything.
        if (gameId.isNullOrEmpty() && pkg.isNullOrEmpty()) {
            finish()
            return
        }

        // The observer is attached before the fetch is requested, so each state published
        // afterwards reaches renderDetail.
        viewModel.resultLiveData.observe(this) { renderDetail(it) }
        viewModel.markLoading()
        viewModel.fetch(gameId, pkg)

        // When the page is opened by package only, this returns early, and the event is logged
        // after renderDetail fills gameId from the loaded info.
        loadIfNeeded()
    }

    override fun getTitleText(): String = ""

    /**
     * Read at call time, so the name changes once renderDetail assigns gameId from the loaded app
     * id.
     */
    override fun getName(): String = "/GameDetails/$gameId"

    override fun onDestroy() {
        // Removing the listener and cancelling the return job stops callbacks and delayed
        // animations from touching destroyed views.
        BoostServer.INSTANCE.removeBoosterListener(boostListener)
        restJob?.cancel()
        super.onDestroy()
    }

    /**
     * Only the end and cancel callbacks add behaviour; every other override delegates to the
     * interface default.
     */
    private var boostListener: BoostListener = object : BoostListener {
        override fun onBoostConnecting(boostId: Long, step: String, progress: Int, total: Int) {
            super.onBoostConnecting(boostId, step, progress, total)
        }

        override fun onBoostError(boosterId: Long, nodeId: String, error: Throwable?) {
            super.onBoostError(boosterId, nodeId, error)
        }

        override fun onBoostFailed(
            boosterId: Long,
            nodeId: String,
            isVip: Boolean,
            currentNode: String,
            reason: String?,
            error: Throwable?
        ) {
            super.onBoostFailed(boosterId, nodeId, isVip, currentNode, reason, error)
        }

        override fun onBoostPrepared(boosterId: Long, nodeId: String) {
            super.onBoostPrepared(boosterId, nodeId)
        }

        override fun onBoostProgress(boostId: Long, progress: Int, total: Int) {
            super.onBoostProgress(boostId, progress, total)
        }

        override fun onBoostReloadStart(boosterId: Long, nodeId: String) {
            super.onBoostReloadStart(boosterId, nodeId)
        }

        override fun onBoostStart(boosterId: Long, nodeId: String) {
            super.onBoostStart(boosterId, nodeId)
        }

        override fun onNetworkChange(isAvailable: Boolean, userVpn: Boolean) {
            super.onNetworkChange(isAvailable, userVpn)
        }

        override fun onBoostStopped(boosterId: Long) {
            super.onBoostStopped(boosterId)
        }

        override fun onBoostEnded() {
            // After a boost ends, the button reappears unless the channel level and button state
            // call for hiding it, in which case hideBoostIfUnavailable has already hidden it.
            if (dataLoaded && hideBoostIfUnavailable().not()) {
                binding.boostBtnContainer.show()
            }
        }

        override fun onBoostCancelled(boosterId: Long) {
            if (dataLoaded.not()) return
            binding.boostBtnContainer.makeInvisible()
        }
    }


    // 有 banner 时，标题和顶部背景随滚动渐显
    private fun setupScrollFade(info: TapAppInfo) {
        // Without a banner (none or an empty URL, as the head view reads it), the title shows at
        // once over an opaque background and no scroll listener is installed.
        if (info.bannerUrl.isNullOrEmpty()) {
            titleView?.show()
            binding.container.setBackgroundResource(R.color.GB_Background)
        } else {
            // Starts fully transparent; handleScrollChange then raises the title alpha and the
            // background alpha together as the page scrolls.
            titleView?.alpha = 0f
            binding.container.setBackgroundColor(Color.TRANSPARENT)
            binding.scrollContainer.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                    handleScrollChange(v, scrollY)
                }
            )
        }
    }

    private fun handleScrollChange(v: View, scrollY: Int) {
        // 使用头部高度与容器高度的差值来归一化
        val total = binding.headView.height - binding.container.height
        // Every scroll event, including those that return early below, slides the button away and
        // reschedules its return.
        hideBoostButton()
        // When the head view is no taller than the container there is no range to fade over, so
        // the fully faded-in state is applied directly.
        if (total <= 0) {
            titleView?.show()
            binding.container.setBackgroundResource(R.color.GB_Background)
            return
        }
        // For example, a 600 px head view in a 200 px container gives total 400: scrollY 100
        // yields 0.25, and scrollY 500 yields 1.25, clamped to 1.0.
        val progress = (abs(scrollY.toFloat()) / total * 1.0f).coerceAtMost(1.0f)
        titleView?.alpha = progress
        // The same progress becomes the background colour's alpha, so the title and the background
        // reach full opacity together.
        binding.container.setBackgroundColor(
            ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.GB_Background), progress)
        )
    }

    /**
     * 加速按钮逻辑
     */
    private fun hideBoostIfUnavailable(): Boolean {
        // Only at levels 3 and 4, and only when the button status is HideState or ViewState, is
        // the container hidden. A true result tells callers such as onBoostEnded not to show it
        // again.
        val level = ChannelManager.getLevel()
        if (level.isLevel3() || level.isLevel4()) {
            val status = binding.boostBtnTv.curStatus
            if (status is GameActionState.HideState || status is GameActionState.ViewState) {
                binding.boostBtnContainer.hide()
                return true
            }
        }
        return false
    }

    private fun loadIfNeeded() {
        // Nothing is logged until an id is known, and the flag is set only after this check, so a
        // later call with gameId filled still logs once.
        if (gameId.isNullOrEmpty()) return
        if (loadRequested) return
        loadRequested = true
        logActivityEvent()
    }

    private fun hideBoostButton() {
        if (dataLoaded.not()) return
        // While the slide-out is still running, only the return timer is reset instead of starting
        // another slide.
        if (slideAnimator != null && slideAnimator!!.isRunning) {
            restBoostBtn()
            return
        }
        val wrapper = binding.boostBtnContainer.createViewWrapper()
        // The container starts at a bottom-margin offset of SizeUtils.dp2px(-96f) and animates over 300 ms.
        wrapper.setStartBottomMargin(SizeUtils.dp2px(-96f))
        wrapper.setDuration(300L)
        // The return fires 150 ms after the latest scroll event, because each call cancels the
        // previous job.
        slideAnimator = wrapper.start()
        restBoostBtn()
    }

    private fun restBoostBtn() {
        if (dataLoaded.not()) return
        restJob?.cancel() // restJob原先在运行，那就取消，重新来运行
        restJob = CoroutineScope(Dispatchers.Main).launch {
            // delay returns Unit, so takeIf runs after the 150 ms wait; if a return animation is
            // already running, nothing new starts.
            delay(150).takeIf { boostAnimator == null || boostAnimator?.isRunning == false }
                ?.let {
                    val wrapper = binding.boostBtnContainer.createViewWrapper()
                    wrapper.setStartBottomMargin(0)
                    wrapper.setDuration(150L)
                    wrapper.setInterpolator(PathEasings.easeOut)
                    boostAnimator = wrapper.start()
                }
        }
    }

    private fun renderDetail(result: Resource<DetailHolderBean>?) {
        // A null result is treated like loading, and the title comes from any data the loading
        // state carries, or is left empty.
        if (result == null || result is Resource.Loading) {
            binding.extraView.show()
            binding.scrollContainer.makeInvisible()
            binding.extraView.updateState(ExtraState.LOADING, null) { }
            setTitle(result?.data?.info?.title.orEmpty())
            return
        }
        if (result is Resource.Error) {
            binding.extraView.show()
            binding.scrollContainer.makeInvisible()
            // The retry action repeats the request sequence used in initData.
            binding.extraView.updateState(ExtraState.ERROR, result.throwable) {
                viewModel.markLoading()
                viewModel.fetch(gameId, pkg)
            }
            setTitle(result.data?.info?.title.orEmpty())
            return
        }
        // A non-error result without app info shows the empty state and leaves the content views
        // untouched.
        val info = result.data?.info ?: run {
            binding.extraView.show()
            binding.scrollContainer.makeInvisible()
            binding.extraView.updateState(ExtraState.EMPTY, null) { }
            return
        }

        // When the page was opened by package only, the loaded app id becomes gameId, which lets
        // loadIfNeeded log and changes the page name.
        if (gameId.isNullOrEmpty()) {
            gameId = info.appId.toString()
        }
        loadIfNeeded()
        val reviewList = result.data?.review
        binding.extraView.hide()
        binding.scrollContainer.show()
        binding.headView.bindAppInfo(info)
        binding.infoView.bindDescription(info)
        binding.infoView.bindHotReviews(info, reviewList)
        binding.infoView.setBottomVisible(info, reviewList, visible = true)
        binding.infoView.bindTapInfo(
            info.appId.toString(),
            info.pkg,
            info.gameId,
            result.data?.tip
        )
        binding.boostBtnTv.update(
            info.gameId,
            info.toGameBean(),
            pathName.let {
                GameExtra(
                    0,
                    fromPage = FromPage.GameDetail,
                    flag = it.isNullOrEmpty().not()
                )
            })
        setTitle(info.title)
        setupScrollFade(info)

        // Only the first content render shows the overlay and registers the listener, so later
        // results, for instance after a retry, do not register it twice.
        if (dataLoaded.not()) {
            dataLoaded = true
            showOverlay()
            BoostServer.INSTANCE.setBoosterListener(boostListener)
        }

        // On every content render, the container is visible only while no boost is running. The
        // status listener then re-applies the level rule whenever the button status changes.
        if (dataLoaded) {
            val container = binding.boostBtnContainer
            if (BoostServer.INSTANCE.isBoosting().not()) {
                container.show()
            } else {
                container.makeInvisible()
            }
            binding.boostBtnTv.statusListener = {
                hideBoostIfUnavailable()
            }
            // Also applied right away, since the status set by update above may already call for
            // hiding.
            hideBoostIfUnavailable()
        }
    }
}
