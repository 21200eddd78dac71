/*
 * Shows one game row with its name, cover, action button, region text, divider and channel label,
 * and opens the game's detail page when the cover is tapped. bind fills the row and remembers the
 * game. startObserving and stopObserving then add or remove an observer on that game's live data
 * from the repository. An update from that observer refreshes only the region text; everything
 * else stays as it was when the row was bound.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getRegionName
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameBinding
import org.kodein.di.instance

internal class NewAddGameViewHolder(
    val binding: DiscoveryItemNewAddGameBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind and read by startObserving and stopObserving; while it is null, both of those do
     * nothing.
     */
    private var gameBean: GameBean? = null
    /**
     * Resolved from the application's dependency container through a property delegate.
     */
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    /**
     * bind also calls this directly, so the region text appears before any update arrives.
     */
    private val gameObserver = Observer<GameBean> { game ->
        updateAreaText(game)
    }

    private fun updateAreaText(game: GameBean) {
        // The region name is followed by at most three labels, each after a separator. For
        // example, labels a, b, c, d give the region then " • a • b • c". Labels are left out when
        // isIoRegion is true.
        val areaString = buildString {
            append(game.getRegionName())
            if (AppDeviceHelper.isIoRegion().not()) {
                game.label?.take(3)?.forEach {
                    append(" • ")
                    append(it)
                }
            }
        }
        val hasArea = areaString.isNotEmpty()
        if (hasArea) {
            binding.areaText.show()
            binding.areaText.text = areaString
        } else {
            binding.areaText.hide()
        }
    }

    fun bind(
        gameBean: GameBean,
        index: Int,
        isLast: Boolean,
    ) {
        this.gameBean = gameBean
        binding.nameText.text = gameBean.title

        gameObserver.onChanged(gameBean)

        binding.actionButton.show()

        // index is the row's place within its own page, so it runs from 0 to 2 when games are
        // paged in threes.
        binding.actionButton.update(gameBean.gameId, gameBean, GameExtra(index, FromPage.Search))
        binding.cover.setImage(gameBean.toImage())

        binding.cover.setOnClickListener throttle@ {
            if (ClickThrottle.isRapidClick()) {
                return@throttle
            }
            // On a level-4 channel the tap is swallowed, with no navigation and no log.
            val isLevel4 = ChannelManager.getLevel().isLevel4()

            if (!isLevel4) {
                // 路由到游戏页面
                BoosterRouter.openUrl(itemView.context, BoosterUri().apply {
                    appendPath("/game/detail")
                    appendQueryParameter("id", gameBean.appId.toString())
                    appendQueryParameter("package_name", gameBean.getPackageName())
                    rebuild()
                }.getUriString())
                AnalyticsEventBuilder().apply {
                    setPath(itemView.context.findActivity()?.getActivityPage())
                    setAction("OtherClick")
                    setType("Icon")
                    setIdentify(gameBean.appId.toString())
                    putParam("boosterID", gameBean.gameId)
                    // The order is one-based, so the first row of a page logs 1.
                    putParam("order", index + 1)
                }.logClick()
            }
        }

        if (isLast) {
            binding.divider.hide()
        } else {
            binding.divider.show()
        }

        // 处理渠道专区
        if (gameBean.packages?.channel.isNullOrEmpty()) {
            // Null packages, or a null or empty channel, hide the label.
            binding.packageLabel.hide()
        } else {
            binding.packageLabel.text = gameBean.packages?.channel
            binding.packageLabel.show()
        }
    }

    fun startObserving() {
        gameBean?.let {
            // observeForever is tied to no lifecycle, so this observer stays until stopObserving
            // removes it; the adapter pairs the two calls with window attach and detach. If the
            // repository has no live data for the game id, nothing is observed.
            gameRepositories.getGameListRepo().getGameLiveData(it.gameId)?.observeForever(gameObserver)
        }
    }

    fun stopObserving() {
        gameBean?.let {
            gameRepositories.getGameListRepo().getGameLiveData(it.gameId)?.removeObserver(gameObserver)
        }
    }

}
