/*
 * Shows the phases of a network check by fading between four containers (default, checking,
 * success and failed), chosen by the DetailState passed to showState. While a check runs, the view
 * also rotates tip rows in a flipper and shows countdown text that updateCountdown refreshes. On a
 * network error it builds a two-line ping chart from the NetworkResult. The field lastState keeps
 * the previous state. When one non-null state is replaced by a different one, the containers fade
 * with animations; otherwise their alpha is set at once.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.image.corner.CornerType
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.hideAlpha
import com.zenlelix.rocket.commonlibrary.extension.showAlpha
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutNetCheckingInfoBinding
import com.zenlelix.rocket.moudle.boost.features.detail.network.CheckTips
import com.zenlelix.rocket.moudle.boost.features.detail.network.DetailState
import com.zenlelix.rocket.moudle.boost.features.detail.network.NetworkResult
import com.zenlelix.rocket.moudle.boost.view.PingViewV2

class NetCheckingView : BaseInfoView {

    /**
     * The binding is inflated and attached to this view while the object is built, before the
     * constructor body runs, so every method can use it.
     */
    private val binding = BoostLayoutNetCheckingInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is the full countdown length in seconds, shared by updateCountdown and the first text
     * shown in the Loaded state.
     */
    private val countdownSeconds = 20
    /**
     * This stays null until the first showState call, so the first state shown is always applied
     * without a transition animation.
     */
    private var lastState: DetailState? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // This lets child views draw outside this view's bounds instead of being cut off at its
        // edges.
        clipChildren = false
    }

    /**
     * BaseInfoView requires this method, but the game bean plays no part in this view.
     */
    override fun bindGame(bean: GameBean?) {}

    private fun bindPingChart(
        latency: Int,
        pairList: List<List<Int?>>,
        boosterMode: BoosterMode2
    ) {
        binding.gbIdActBoostNetworkPingView.apply {
            lines = listOf(
                PingViewV2.Line(
                    id = 1,
                    isArc = false,
                    lineColor = ColorUtils.getColor(R.color.GB_Blue_Highlight),
                    lineWidth = 1f,
                    shadowColor = ColorUtils.getColor(R.color.GB_Blue_Highlight_12),
                    isShow = false,
                    desc = when (boosterMode) {
                        BoosterMode2.DoubleWifiChannel -> ResourceUtils.getString(R.string.tap_booster_wifi2_delay)
                        else -> ResourceUtils.getString(R.string.boost_network_check_mobile_data_delay)
                    },
                    descTextColor = ColorUtils.getColor(R.color.GB_Gray_06),
                    descTextSize = 10f,
                    iconSize = 14f,
                ),
                PingViewV2.Line(
                    id = 2,
                    isArc = false,
                    lineColor = ColorUtils.getColor(R.color.GB_Primary_TapBlue),
                    lineWidth = 1f,
                    shadowColor = ColorUtils.getColor(R.color.GB_Primary_TapBlue_06),
                    isShow = false,
                    desc = when (boosterMode) {
                        BoosterMode2.DoubleWifiChannel -> ResourceUtils.getString(R.string.tap_booster_wifi1_delay)
                        else -> ResourceUtils.getString(R.string.boostingPageNetworkChartLabelWifiDelay)
                    },
                    descTextColor = ColorUtils.getColor(R.color.GB_Gray_06),
                    descTextSize = 10f,
                    iconSize = 14f
                )
            )
            yAxisUnit = "(ms)"
            unitTextColor = ColorUtils.getColor(R.color.GB_Gray_06)
            unitTextSize = 10f

            yMinValue = 0
            // Y 轴上限按 100 向上取整，最低 200
            yMaxValue = when (latency <= 100) {
                true -> 200
                else -> ((latency / 100) + 1) * 100
            }
            // yMaxValue is always a multiple of 100 and always greater than the latency once the
            // latency is above 100. For example, a latency of 250 gives a maximum of 300 and an
            // interval of 60, while an exact 300 goes up to 400 with an interval of 80. A latency
            // of 100 or less gives 200 and an interval of 40.
            yInterval = yMaxValue/5
            axisColor = ColorUtils.getColor(R.color.GB_Gray_04)
            yAxisColor = ColorUtils.getColor(R.color.GB_Gray_04)
            scaleTextColor = ColorUtils.getColor(R.color.GB_Gray_06)
            scaleTextSize = 10f

            setSpecialXAxis(100, color = ColorUtils.getColor(R.color.GB_Primary_Red))

            frame = 30

            maxShowPairs = 499
            titleColor = Color.parseColor("#e8e8e8")
            titleSize = 10f
            iconStyle = false
            clearScaleMarkers()

            // Null sides from single-network pairs are plotted as 0. The line they belong to stays
            // hidden through isShow, so those zeros are not shown.
            setData(pairList.map { pair -> pair.map { it ?: 0 } })
        }
    }

    /**
     * This turns per-sample latency lists into chart pairs. The checks run in order, so dual WiFi
     * wins over cellular plus WiFi. The index of the driving list is used to read the matching
     * sample from the other list. If no network was available at the start, the pair list stays
     * empty and only the axes are set up.
     */
    private fun updatePingLines(networkResult: NetworkResult) {
        val pairList = ArrayList<List<Int?>>()

        if (networkResult.initWifiAvailable && networkResult.initAssistantWifiAvailable) {
            // 双 WiFi
            networkResult.wifiAvgList.forEachIndexed { index, i ->
                pairList.add(listOf(networkResult.assistantWifiAvgList[index], i)) // 辅助 WiFi -> 工作网络
            }
        } else if (networkResult.initCellularAvailable && networkResult.initWifiAvailable) {
            // 蜂窝网络 + WIFI
            networkResult.cellularAvgList.forEachIndexed { index, i ->
                pairList.add(listOf(i, networkResult.wifiAvgList[index])) // 移动网络 -> WIFI
            }
        } else if (networkResult.initWifiAvailable) {
            // 单 WIFI
            networkResult.wifiAvgList.forEach {
                pairList.add(listOf(null, it))
            }
        } else if (networkResult.initCellularAvailable) {
            // 单移动网络
            networkResult.cellularAvgList.forEach {
                // Here the WiFi slot is null and only the cellular value is charted.
                pairList.add(listOf(it, null))
            }
        }
        // 取出最大的 ping 值
        bindPingChart(
            listOf(
                networkResult.cellularAvgList.maxOrNull() ?: 0,
                networkResult.wifiAvgList.maxOrNull() ?: 0,
                networkResult.assistantWifiAvgList.maxOrNull() ?: 0
            ).maxOrNull() ?: 0,
            pairList,
            networkResult.initBoostMode
        )

        binding.gbIdActBoostNetworkPingView.lines?.firstOrNull { it.id == 1 }?.let {
            // 移动网络
            it.isShow = networkResult.initCellularAvailable
        }

        binding.gbIdActBoostNetworkPingView.lines?.firstOrNull { it.id == 2 }?.let {
            // 工作网络
            it.isShow = networkResult.initWifiAvailable
        }
    }

    /**
     * The flipper is stopped and emptied first so that repeated Loaded states do not stack
     * duplicate tip rows.
     */
    private fun showCheckTips(tips: List<CheckTips>) {
        binding.tipsFlipper.stopFlipping()
        binding.tipsFlipper.removeAllViews()
        tips.forEach {
            val tipsView = CheckTipsView(context, leftText = it.left, rightText = it.right)
            binding.tipsFlipper.addView(
                tipsView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
        }

        binding.tipsFlipper.apply {
            // 第一条提示无动画显示，之后再切换为滚动动画
            setInAnimation(context, R.anim.page_no_anim)
            setOutAnimation(context, R.anim.page_no_anim)
            // Flipping starts while the no-animation pair is set, so the first tip appears in
            // place. The scrolling animations set next only apply to the tips that follow.
            startFlipping()
            setInAnimation(context, R.anim.banner_bottom_in)
            setOutAnimation(context, R.anim.banner_top_out)
            // The listener is attached to the in-animation just set, so it runs after each tip
            // scrolls in and stops the flipper on the last child instead of looping back.
            inAnimation.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationStart(animation: android.view.animation.Animation?) {}
                override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                    // 滚动到最后一条提示后停止
                    if (binding.tipsFlipper.displayedChild == binding.tipsFlipper.childCount - 1) {
                        binding.tipsFlipper.stopFlipping()
                    }
                }
                override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            })
        }
    }

    /**
     * 是否是 state 切换，用于动画
     */
    private fun isStateChanged(state: DetailState) = lastState != state && lastState != null
    /**
     * This takes the elapsed seconds. For example, 5 seconds gives 20 - 5 = 15 and the suffix
     * "(15s)". At 20 seconds or more the suffix is empty.
     */
    fun updateCountdown(second: Int) {
        val left = countdownSeconds - second
        binding.stepView.text = if (left > 0) {
            ResourceUtils.getString(R.string.tap_booster_network_checking, "($left" + "s)")
        } else {
            ResourceUtils.getString(R.string.tap_booster_network_checking, "")
        }
    }

    /**
     * Pending fades and start delays are cancelled first so that an animation from an earlier
     * state cannot change alpha after this state sets it. A null state or any unlisted state
     * changes nothing but is still stored in lastState.
     */
    fun showState(state: DetailState?) {
        binding.gbIdActBoostNetworkCheckDefaultContainer.animate().cancel()
        binding.gbIdActBoostNetworkCheckSuccessContainer.animate().cancel()
        binding.gbIdActBoostNetworkCheckFailedContainer.animate().cancel()
        binding.gbIdActBoostNetworkCheckIngContainer.animate().cancel()
        when(state) {
            is DetailState.CheckState -> {
                binding.gbIdActBoostNetworkCheckDefaultContainer.showAlpha()
                binding.gbIdActBoostNetworkCheckSuccessContainer.hideAlpha()
                binding.gbIdActBoostNetworkCheckFailedContainer.hideAlpha()
                binding.gbIdActBoostNetworkCheckIngContainer.hideAlpha()

                binding.tipsIcon.cornerType = CornerType.BOTTOM
                binding.tipsIcon.setDrawable(resources.getDrawable(R.drawable.ic_check_device_network, null))
                // Clicks inside the throttle window are dropped. Otherwise the state's callback
                // runs before the shared onItemClick.
                binding.gbIdActBoostCheckDeviceNetworkTv.setOnClickListener {
                    if (ClickThrottle.isRapidClick()) {
                        return@setOnClickListener
                    }
                    state.checkCallBack()
                    onItemClick?.invoke()
                }
            }
            is DetailState.Loaded -> {
                binding.routeView.bindBoostMode(state.hasNodes, state.isAccelerating || state.isTipsEnabled, BoostServer.INSTANCE.getBoosterMode())
                // isStateChanged compares with equals. On a real change the other containers fade
                // out, and the checking container fades in after a 300 ms delay so the two fades
                // do not overlap.
                if (isStateChanged(state)) {
                    binding.gbIdActBoostNetworkCheckDefaultContainer.animate().alpha(0f)
                    binding.gbIdActBoostNetworkCheckSuccessContainer.animate().alpha(0f)
                    binding.gbIdActBoostNetworkCheckFailedContainer.animate().alpha(0f)
                    binding.gbIdActBoostNetworkCheckIngContainer.animate().alpha(1f).setStartDelay(300)
                } else {
                    binding.gbIdActBoostNetworkCheckDefaultContainer.hideAlpha()
                    binding.gbIdActBoostNetworkCheckSuccessContainer.hideAlpha()
                    binding.gbIdActBoostNetworkCheckFailedContainer.hideAlpha()
                    binding.gbIdActBoostNetworkCheckIngContainer.showAlpha()
                }

                // Each Loaded state resets the text to the full countdown; updateCountdown takes
                // over from there.
                binding.stepView.text =
                    ResourceUtils.getString(R.string.tap_booster_network_checking, "($countdownSeconds" + "s)")

                // The tip rows are rebuilt from this state's list each time it is shown.
                showCheckTips(state.tipsList)
            }
            is DetailState.NetworkError -> {
                val networkResult = state.networkResult
                val text = networkResult.statusText

                // LinkMovementMethod makes link spans in the status text clickable, and the
                // transparent highlight hides the colour that tapping a link would otherwise show.
                binding.advanceText.movementMethod = LinkMovementMethod.getInstance()
                binding.advanceText.highlightColor = Color.TRANSPARENT
                binding.advanceText.text = text
                binding.stateIcon.setCompoundDrawablesWithIntrinsicBounds(
                    if (networkResult.networkGoodShown) R.drawable.ic_selected else R.drawable.ic_warning_svg_dp18,
                    0, 0, 0
                )

                updatePingLines(networkResult)

                // The tips belong only to the checking phase, so they are cleared when results
                // arrive.
                binding.tipsFlipper.stopFlipping()
                binding.tipsFlipper.removeAllViews()

                binding.gbIdActBoostNetworkCheckDefaultContainer.hideAlpha()
                binding.gbIdActBoostNetworkCheckFailedContainer.hideAlpha()
                if (isStateChanged(state)) {
                    // On a transition, the route animation stops only after the checking container
                    // has faded out; without a transition it keeps running.
                    binding.gbIdActBoostNetworkCheckIngContainer.animate().alpha(0f).withEndAction {
                        binding.routeView.stopAnimation()
                    }
                    // The success container starts after the same 300 ms delay used when entering
                    // the checking state.
                    binding.gbIdActBoostNetworkCheckSuccessContainer.animate().alpha(1f).setStartDelay(300)
                } else {
                    binding.gbIdActBoostNetworkCheckIngContainer.hideAlpha()
                    binding.gbIdActBoostNetworkCheckSuccessContainer.showAlpha()
                }
            }
            is DetailState.RetryState -> {
                binding.gbIdActBoostNetworkCheckDefaultContainer.hideAlpha()
                binding.gbIdActBoostNetworkCheckSuccessContainer.hideAlpha()

                if (isStateChanged(state)) {
                    binding.gbIdActBoostNetworkCheckIngContainer.animate().alpha(0f)
                    binding.gbIdActBoostNetworkCheckFailedContainer.animate().alpha(1f)
                } else {
                    binding.gbIdActBoostNetworkCheckIngContainer.hideAlpha()
                    binding.gbIdActBoostNetworkCheckFailedContainer.showAlpha()
                }
                // This listener is set again on every RetryState so that it captures the current
                // state's retryCallBack.
                binding.gbIdActBoostCheckAgain.setOnClickListener {
                    if (ClickThrottle.isRapidClick()) {
                        return@setOnClickListener
                    }
                    // Taps while the failed container is still fading in (alpha below 1) are
                    // ignored, so a retry only works once the container is fully shown.
                    if (binding.gbIdActBoostNetworkCheckFailedContainer.alpha == 1f) {
                        state.retryCallBack()
                        onItemClick?.invoke()
                    }
                }

                // canRetry picks the icon and message; both branches leave the retry button in
                // place.
                if (state.canRetry) {
                    binding.failedIcon.setImageResource(R.drawable.ic_gb_star_with_flag)
                    binding.failedTips.text = ResourceUtils.getString(R.string.tap_booster_network_change)
                } else {
                    binding.failedIcon.setImageResource(R.drawable.ic_gb_error_pic)
                    binding.failedTips.text = ResourceUtils.getString(R.string.boost_check_network_error)
                }

                binding.tipsFlipper.stopFlipping()
                binding.tipsFlipper.removeAllViews()
                // Unlike the error path, the route animation here stops at once, even while the
                // checking container is still fading.
                binding.routeView.stopAnimation()
            }
            else -> {}
        }
        // This is stored last so that every isStateChanged call above compares against the
        // previous state, not the one being shown.
        lastState = state
    }
}
