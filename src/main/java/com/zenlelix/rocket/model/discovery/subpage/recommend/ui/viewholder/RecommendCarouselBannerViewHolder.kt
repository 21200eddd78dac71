/*
 * Shows a horizontally paged banner carousel that advances by itself and opens a game's detail
 * page when a banner is tapped. The outer holder owns a ViewPager2 fed by
 * RecommendCarouselBannerItemAdapter, a dots indicator and at most one pending auto-scroll job.
 * Attaching starts the timer, each return of the pager to idle restarts it, and detaching or
 * release cancels it. The nested BannerBigPicViewHolder supplies a click listener that routes to a
 * game detail URI and logs a click event with ad data.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendCarouselBannerBigPicItemViewBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendCarouselBannerViewBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.CarouselBanner
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.list.RecommendCarouselBannerItemAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RecommendCarouselBannerViewHolder constructor(
    val binding: DiscoveryRecommendCarouselBannerViewBinding,
    onStart: () -> Unit,
    onResume: () -> Unit) : CommonViewHolder(binding.root) {

    private val bannerAdapter = RecommendCarouselBannerItemAdapter(onStart, onResume)
    /**
     * Runs auto-scroll jobs on the main thread. SupervisorJob keeps a cancelled or failed job from
     * cancelling the scope, so later jobs can still be launched.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Only one pending advance is kept. Every path that starts a new job cancels this one first,
     * so two timers never advance the pager twice.
     */
    private var autoScrollJob: Job? = null

    /**
     * Drives the loop. Setting currentItem starts a smooth scroll, which moves the state away from
     * idle and back again, and the return to idle schedules the next advance. Every state change
     * cancels the pending job, so no second advance is queued while a scroll is in progress.
     */
    private val onPageChangeCallback = object: ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            autoScrollJob?.cancel()
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // once the pager has settled, move on to the next banner after a pause
                autoScrollJob = coroutineScope.launch {
                    // With one or no banners the job ends without moving the pager, no further
                    // state change arrives, and the loop stops.
                    if (bannerAdapter.itemCount > 1) {
                        delay(4000)
                        binding.viewPager.run {
                            currentItem = currentItem + 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the 4000 ms timer when visible and only cancels it when hidden. onAttached and
     * onDetached call this with true and false.
     */
    private val rootVisibleObserver: (Boolean) -> Unit = { visible ->
        autoScrollJob?.cancel()
        if (visible) {
            autoScrollJob = coroutineScope.launch {
                if (bannerAdapter.itemCount > 1) {
                    delay(4000)
                    binding.viewPager.run {
                        currentItem = currentItem + 1
                    }
                }
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        rootVisibleObserver(true)
    }
    override fun onDetached() {
        super.onDetached()
        rootVisibleObserver(false)
    }

    fun bindData(data: List<CarouselBanner>) {
        bannerAdapter.bindData(data)

        // Example: three banners show the dots with count 3, set the offscreen limit to 2 and
        // start on item 2. One banner hides the dots and both edge dots, uses limit 1 and starts
        // on item 1.
        if (data.size > 1) {
            binding.run {
                dots.show()
                dots.count = data.size

                firstDot.show()
                lastDot.show()
            }
            binding.viewPager.offscreenPageLimit = data.size - 1
        } else {
            binding.run {
                dots.hide()
                firstDot.hide()
                lastDot.hide()
            }
            binding.viewPager.offscreenPageLimit = 1
        }
        // Jumps without animation; the start page index equals the offscreen limit set just above.
        binding.viewPager.setCurrentItem(binding.viewPager.offscreenPageLimit, false)
    }

    /**
     * Cancels the pending advance and releases the adapter. The scope itself is not cancelled, so
     * a later attach can start the timer again.
     */
    fun release() {
        autoScrollJob?.cancel()
        bannerAdapter.release()
    }

    init {
        binding.viewPager.run {
            adapter = bannerAdapter
            registerOnPageChangeCallback(onPageChangeCallback)
        }

        binding.run {
            // Swipes are disabled, so the page changes only through the auto-scroll timer and the
            // setCurrentItem calls in this class.
            viewPager.isUserInputEnabled = false

            binding.dots.binding(viewPager)
        }
    }

    class BannerBigPicViewHolder(val binding: DiscoveryRecommendCarouselBannerBigPicItemViewBinding): CommonViewHolder(binding.root) {

        /**
         * position is the value handed in by whoever creates the listener, and it is kept separate
         * from the holder's layout position.
         */
        class CarouselBannerClickListener constructor(private val gameBean: GameBean?, private val holder: BannerBigPicViewHolder, private val position: Int): View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isRapidClick()) {
                    return
                }
                // When the channel level check isLevel4 is true, the tap does nothing: no
                // navigation and no logging.
                if (ChannelManager.getLevel().isLevel4()) {
                    return
                }

                // A missing game, or one whose platform is DeviceType.SWITCH, is ignored.
                if (gameBean == null || gameBean.gamePlatform == DeviceType.SWITCH) return

                // Builds a route to the game detail page that carries the game id and package
                // name. rebuild runs after the parameters are appended.
                val uri = BoosterUri().apply {
                    appendPath("/game/detail")
                    appendQueryParameter("id", gameBean.gameId.toString())
                    appendQueryParameter("package_name", gameBean.getPackageName())
                    rebuild()
                }
                BoosterRouter.route(holder.itemView.context, uri.toUriString())

                AnalyticsEventBuilder().apply {
                    setPath(holder.itemView.context.findActivity()?.getActivityPage())
                    setAction("OtherClick")
                    setType("Banner")
                    setIdentify(gameBean.gameId.toString())
                    // order uses the holder's current layout position, while the ad log below
                    // receives the constructor position minus one.
                    putParam("order", holder.layoutPosition)
                    putParam("boosterID", gameBean.boosterId)
                    putParam("spaceAD", holder.binding.root.getWrapGameBean()?.tapAD?.spaceId)
                    setExtra(holder.binding.root.reportTapAdLog(
                        AdSlot.RECOMMEND_CONTENT_CAROUSEL_BANNER.id,
                            position - 1,
                            gameBean.gameId,
                            holder.itemView.context.findActivity()?.getActivityPage())
                    )
                    logClick()
                }
            }
        }
    }
}
