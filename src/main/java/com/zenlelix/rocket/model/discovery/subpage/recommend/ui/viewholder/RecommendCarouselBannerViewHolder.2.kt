/*
 * Shows a looping, self-advancing banner carousel inside the recommendation list, with a row of
 * indicator dots and a game strip below it. bindData copies the banners and games into parallel
 * lists, refreshes both adapters and posts a jump to pager page 1. The pager holds size + 2 pages,
 * with a copy of the last banner in front and a copy of the first at the end. When a scroll
 * settles, the page callback jumps from a copy to its real page and restarts a 3-second advance
 * job, and onPageSelected turns pager positions into banner indexes. onAttached and onDetached add
 * and remove the page callback and the shownLiveData observer, which starts or stops auto-advance.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.loadUrl
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryBannerBigPicBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryBannerItemIndicatorBinding
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryBannerViewBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.RecommendViewModel
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.Banner2
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.BannerSection
import java.lang.reflect.Field
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance

class RecommendCarouselBannerViewHolder(
    private val viewModel: RecommendViewModel,
    val binding: DiscoveryBannerViewBinding
) : RecommendItemViewHolder(binding.root) {

    /**
     * Holds the real banners in order. Pager pages 1..size show indexes 0..size-1.
     */
    private val bannerDataList = mutableListOf<Banner2>()
    /**
     * This is an index into bannerDataList, not a pager position. The indicator adapter compares
     * against it to pick the highlighted dot.
     */
    private var currentPosition = 0
    private val indicatorAdapter = IndicatorAdapter()
    private val bannerAdapter = BannerPagerAdapter()
    private var contentData: BannerSection? = null
    /**
     * At most one pending auto-advance is kept. Each launch site cancels the old job or checks it
     * before replacing it.
     */
    private var carouselJob: Job? = null
    /**
     * Matches bannerDataList by index but may be shorter or null, so every read uses getOrNull.
     */
    private var gameList: List<WrapGameBean>? = null
    /**
     * Holds one flag per banner index, recording whether its GameView impression was already
     * logged. bindData rebuilds it at the new list size.
     */
    private var clickedFlags = mutableListOf<Boolean>()

    init {
        binding.viewPager.adapter = bannerAdapter
        binding.indicatorList.adapter = indicatorAdapter
        // The layout manager is a private field, so it is read by reflection. If the lookup fails,
        // the stack trace is printed and the pager keeps its default behaviour.
        try {
            val field: Field = ViewPager2::class.java.getDeclaredField("mLayoutManager")
            //反射这个变量
            field.isAccessible = true
            val layoutManager = field.get(binding.viewPager)
            if (layoutManager is LinearLayoutManager) {
                // This makes the layout manager recycle its child views when the pager is
                // detached, instead of keeping them.
                layoutManager.recycleChildrenOnDetach = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // pos is the banner index last set by bindBanner. The flag check limits the impression to
        // once per index until bindData runs again.
        binding.gameBanner.validDataCallBack = {
            val pos = binding.gameBanner.pos
            if (clickedFlags[pos] == false) {
                AnalyticsEventBuilder().apply {
                    setPath(itemView.context.findActivity()?.getActivityPage())
                    setAction("GameView")
                    setType("Game")
                    setIdentify(it.appId.toString())
                    putParam(
                        "boosterID",
                        it.gameId
                    )
                    putParam(
                        "spaceAD",
                        gameList?.getOrNull(pos)?.tapAD?.spaceId
                    )
                    // The ad report uses the carousel slot id, the banner index, and the ad data
                    // and request id of the matching game, if one exists.
                    setExtra(
                        itemView.reportTapAdLog(
                            extraAppid = AdSlot.RECOMMEND_CONTENT_CAROUSEL_BANNER.id,
                            posid = pos,
                            gameId = it.appId.toLong(),
                            eventType = itemView.context.findActivity()?.getActivityPage(),
                            tapAD = gameList?.getOrNull(pos)?.tapAD,
                            requestId = gameList?.getOrNull(pos)?.requestId
                        )
                    )
                }.logImpression()
                clickedFlags[pos] = true
            }
        }
    }

    /**
     * Resolves the page name from the hosting activity. It is null when the context does not lead
     * to an activity.
     */
    val pageName: String?
        get() {
            val activity = itemView.context.findActivity()
            return activity?.getActivityPage()
        }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // Example with 3 banners (pages 0..4): settling on page 4, the copy of the first
            // banner, jumps to page 1. Settling on page 0 jumps to page 3. Neither jump is
            // animated, so the switch is not seen.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                carouselJob?.cancel()
                // Each settle cancels and relaunches the countdown, so a manual swipe restarts the
                // 3-second wait. The job's own move settles again and schedules the next one.
                carouselJob = coroutineScope.launch {
                    // Advances to the next page after a pause
                    delay(3000L)
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }
                if (binding.viewPager.currentItem == 0) {
                    binding.viewPager.setCurrentItem(bannerDataList.size, false)
                } else if (binding.viewPager.currentItem == bannerDataList.size + 1) {
                    binding.viewPager.setCurrentItem(1, false)
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onPageSelected(position: Int) {
            // Positions are mapped only while the pager is moving. Selections reported while idle
            // leave currentPosition unchanged.
            if (binding.viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
                // With 3 banners: page 0 gives index 2, page 4 gives index 0, and page 2 gives
                // index 1.
                currentPosition = when (position) {
                    0 -> bannerDataList.lastIndex
                    bannerDataList.size + 1 -> 0
                    else -> position - 1
                }
                bindBanner(currentPosition)
                indicatorAdapter.notifyDataSetChanged()
            }
        }
    }

    private val activeObserver = Observer<Boolean> { active -> onActiveChanged(active) }

    /**
     * Observed from the view model while attached. True starts the countdown and false cancels it.
     */
    private fun onActiveChanged(active: Boolean) {
        if (active) {
            // The check is true for a null job and for a finished or cancelled one, so a countdown
            // that is already running is not restarted.
            if (carouselJob?.isActive != true) {
                carouselJob = coroutineScope.launch {
                    // Advances to the next page after a pause
                    delay(3000L)
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }
            }
        } else {
            carouselJob?.cancel()
        }
    }

    private fun resetToFirstPage() {
        // Page 1 is the first real banner, shown without animation.
        binding.viewPager.setCurrentItem(1, false)
    }

    inner class BannerPagerAdapter :
        RecyclerView.Adapter<BannerBigPicViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BannerBigPicViewHolder {
            val itemBinding = DiscoveryBannerBigPicBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BannerBigPicViewHolder(itemBinding)
        }

        override fun onBindViewHolder(
            holder: BannerBigPicViewHolder,
            position: Int
        ) {
            // Page 0 and page size + 1 repeat the last and the first banner so the pager can loop
            val item = when (position) {
                0 -> bannerDataList.last()
                bannerDataList.size + 1 -> bannerDataList.first()
                else -> bannerDataList[position - 1]
            }

            // Uses the same mapping as item, so each page's tag holds the game of the banner it
            // shows, or null when gameList has no entry.
            val game = when (position) {
                0 -> gameList?.getOrNull(bannerDataList.lastIndex)
                bannerDataList.size + 1 -> gameList?.getOrNull(0)
                else -> gameList?.getOrNull(position - 1)
            }
            // The tag is set before bind, which reads itemView.getWrapGameBean() from this same
            // view.
            holder.itemView.tag = game
            holder.bind(item, position)
        }

        override fun getItemCount(): Int {
            // A single banner gets one page and no copies, so it never loops. That page is
            // position 0, which maps to last(), the only banner.
            return when (bannerDataList.size) {
                0 -> 0
                1 -> 1
                else -> bannerDataList.size + 2
            }
        }

        /**
         * Game observation is tied to window attachment because it uses observeForever and has no
         * lifecycle to stop it.
         */
        override fun onViewAttachedToWindow(holder: BannerBigPicViewHolder) {
            super.onViewAttachedToWindow(holder)
            holder.startObserving()
        }

        override fun onViewDetachedFromWindow(holder: BannerBigPicViewHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.stopObserving()
        }

    }

    class BannerBigPicViewHolder(val binding: DiscoveryBannerBigPicBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fetched lazily from the application's dependency container on first use.
         */
        private val gameDataServerV2: IGameDataServerV2 by BaseApplication.instance.di.instance()
        private var gameObserver: Observer<GameBean>? = null
        private var gameLiveData: LiveData<GameBean>? = null

        /**
         * Runs on every game emission. If the banner has no image URL of its own, it shows the
         * game's banner image. The click listener is replaced with one that holds the latest game.
         */
        private fun bindClickListener(item: Banner2, gameBean: GameBean?, position: Int) {
            val shouldSetDefaultImage = item.url.isNullOrBlank()
            if (shouldSetDefaultImage) {
                binding.root.loadUrl(
                    gameBean?.bannerUrl,
                    R.drawable.gb_ic_banner_default,
                    R.drawable.gb_ic_banner_default
                )
            }

            binding.root.setOnClickListener(CarouselBannerClickListener(gameBean, this, position))
        }

        /**
         * Ignores rapid clicks, level-4 channels, a missing game and Switch games. Otherwise it
         * opens the game detail route with the game's id and package name, then logs the click.
         */
        class CarouselBannerClickListener constructor(private val gameBean: GameBean?, private val holder: BannerBigPicViewHolder, private val position: Int): View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isRapidClick()) {
                    return
                }
                if (ChannelManager.getLevel().isLevel4()) {
                    return
                }

                if (gameBean == null || gameBean.gamePlatform == DeviceType.SWITCH) return

                val uri = BoosterUri().apply {
                    appendPath("/game/detail")
                    appendQueryParameter("id", gameBean.appId.toString())
                    appendQueryParameter("package_name", gameBean.getPackageName())
                    // The URI is rebuilt after the path and queries are added and before
                    // getUriString reads it.
                    rebuild()
                }
                BoosterRouter.openUrl(holder.itemView.context, uri.getUriString())

                AnalyticsEventBuilder().apply {
                    setPath(holder.itemView.context.findActivity()?.getActivityPage())
                    setAction("OtherClick")
                    setType("Banner")
                    setIdentify(gameBean.appId.toString())
                    // order logs the pager's layout position, which counts the leading copy page.
                    // The ad report gets position - 1 instead.
                    putParam("order", holder.layoutPosition)
                    putParam("boosterID", gameBean.gameId)
                    putParam("spaceAD", holder.binding.root.getWrapGameBean()?.tapAD?.spaceId)
                    setExtra(holder.binding.root.reportTapAdLog(
                        AdSlot.RECOMMEND_CONTENT_CAROUSEL_BANNER.id,
                            position - 1,
                            gameBean.appId,
                            holder.itemView.context.findActivity()?.getActivityPage())
                    )
                    logClick()
                }
            }
        }

        fun bind(item: Banner2, position: Int) {

            // Resetting to the default image first stops a recycled view from showing the last
            // banner while the new image loads.
            binding.root.setImageResource(R.drawable.gb_ic_banner_default)

            val gameBean = itemView.getWrapGameBean()
            // Prefers the first image of the ad material on the tagged game. It falls back to the
            // banner URL, and if both are blank the default image stays.
            val url = (gameBean?.tapAD?.material?.getImageInfo()?.firstOrNull()
                ?.getImageUrl() ?: item.url)
            if (!url.isNullOrBlank()) {
                binding.root.loadUrl(
                    url,
                    R.drawable.gb_ic_banner_default,
                    R.drawable.gb_ic_banner_default
                )
            }

            // 先停止旧的观察（如果有）
            stopObserving()

            // 创建新的 LiveData 并开始观察
            gameLiveData = gameDataServerV2.getGameListRepo().getGameLiveData(item.gameId)
            // Built for each bind so it captures the current item and position. If the view is not
            // attached yet, onViewAttachedToWindow starts it later.
            gameObserver = Observer { gameBean ->
                bindClickListener(item, gameBean, position)
            }

            // 开始新的观察
            if (itemView.isAttachedToWindow) startObserving()
        }

        /**
         * observeForever has no lifecycle, so each start must be matched by stopObserving, as the
         * adapter's attach and detach hooks do.
         */
        fun startObserving() {
            gameObserver?.let { observer ->
                gameLiveData?.observeForever(observer)
            }
        }

        fun stopObserving() {
            gameObserver?.let { observer ->
                gameLiveData?.removeObserver(observer)
            }
        }
    }

    private class IndicatorViewHolder(
        val binding: DiscoveryBannerItemIndicatorBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Draws one dot per banner. The dot at currentPosition is tinted white and the others with the
     * 40% black mask, using SRC mode.
     */
    private inner class IndicatorAdapter :
        RecyclerView.Adapter<IndicatorViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): IndicatorViewHolder {
            val itemBinding = DiscoveryBannerItemIndicatorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IndicatorViewHolder(itemBinding)
        }

        override fun onBindViewHolder(
            holder: IndicatorViewHolder,
            position: Int
        ) {
            val color = if (position == currentPosition) {
                ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White)
            } else {
                ColorUtils.getColor(R.color.GB_Mask_Black_40)
            }
            holder.binding.root.setColorFilter(color, PorterDuff.Mode.SRC)
        }

        override fun getItemCount(): Int {
            return bannerDataList.size
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindData(data: BannerSection) {
        contentData = data
        bannerDataList.clear()
        bannerDataList.addAll(data.banners)
        gameList = data.games
        clickedFlags = bannerDataList.map { false }.toMutableList()
        if (data.banners.isNotEmpty()) {
            currentPosition = 0
            bindBanner(0)
        }
        bannerAdapter.notifyDataSetChanged()
        indicatorAdapter.notifyDataSetChanged()
        binding.viewPager.post {
            resetToFirstPage()
        }
    }

    private fun bindBanner(position: Int) {
        // position must be a valid banner index. It is also stored as pos, which the impression
        // callback reads.
        val banner = bannerDataList[position]
        binding.gameBanner.pos = position
        binding.gameBanner.desc = banner.title
        binding.gameBanner.tag = gameList?.getOrNull(position)
        binding.gameBanner.wrapGameBean = gameList?.getOrNull(position)
        binding.gameBanner.gameId = banner.gameId
    }

    /**
     * Registers the page callback, logs a Topic impression with the section title and starts
     * observing shownLiveData. onDetached undoes each step and also cancels the countdown.
     */
    override fun onAttached() {
        super.onAttached()
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        AnalyticsEventBuilder().apply {
            setPath(pageName)
            setAction("OtherView")
            setType("Topic")
            setIdentify(contentData?.title)
            putParam("address", null)
        }.logImpression()
        viewModel.shownLiveData.observeForever(activeObserver)
    }

    override fun onDetached() {
        super.onDetached()
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        carouselJob?.cancel()
        viewModel.shownLiveData.removeObserver(activeObserver)
    }
}
