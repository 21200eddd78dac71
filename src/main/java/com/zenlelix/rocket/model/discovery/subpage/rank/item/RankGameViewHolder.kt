/*
 * Renders one row of a discovery rank list for a game and keeps that row current while it is on
 * screen. bind stores the GameBean, sets the rank number and the divider, then calls bindGameInfo
 * to fill the label, cover, title, tags and button. onAttached observes the game's LiveData under
 * its gameId and logs an impression. onDetached removes the observer from the LiveData registered
 * under that same id, so bind must run before attach for observing to start.
 */
package com.zenlelix.rocket.model.discovery.subpage.rank.item

import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemRankListBinding
import org.kodein.di.instance

class RankGameViewHolder(private val binding: DiscoveryItemRankListBinding) : CommonViewHolder(binding.root) {

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    private val iGameDataServerV2: IGameDataServerV2 by BaseApplication.instance.di.instance()

    private var gameBean: GameBean? = null

    /**
     * Holds the gameId the observer was registered under, so onDetached detaches from the same
     * LiveData; null means nothing is registered.
     */
    private var observedGameId: Long? = null

    /**
     * The emitted value is ignored: each change re-renders from the gameBean stored by bind.
     */
    private val gameObserver = Observer<GameBean> { bindGameInfo(gameBean) }

    private fun bindGameInfo(b: GameBean?) {
        val gamePkgName = b?.packages?.channel
        // A null bean, null packages or empty channel all hide the label.
        if (!gamePkgName.isNullOrEmpty()) {
            binding.packageLabel.text = gamePkgName
            binding.packageLabel.show()
        } else {
            binding.packageLabel.hide()
        }

        binding.cover.setImage(Image(b?.iconUrl))
        // The listener is replaced on every bind and captures the bean passed at that time.
        binding.cover.setOnClickListener {
            //快速点击处理
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
           // Navigation and click logging only happen below level 4; at level 4 a tap on the cover
           // does nothing.
           if (!ChannelManager.getLevel().isLevel4()) {
               BoosterRouter.openUrl(itemView.context, BoosterUri().apply {
                   appendPath("/game/detail")
                   appendQueryParameter("id", b?.appId?.toString())
                   appendQueryParameter("package_name", b?.packages?.pkgName.orEmpty())
                   rebuild()
               }.getUriString())

               //统计
               if(b != null) {
                   AnalyticsEventBuilder().apply {
                       setPath(itemView.context.findActivity()?.getActivityPage())
                       setAction("OtherClick")
                       setType("Icon")
                       setIdentify(b.appId.toString())
                       putParam("boosterID", b.gameId)
                       // layoutPosition is zero-based, so the first row logs order 1, matching the
                       // rank text set in bind.
                       putParam("order", layoutPosition + 1)
                   }.logClick()
               }
           }
        }

        binding.title.text = b?.title

        if (AppDeviceHelper.isIoRegion()) {
            binding.tag.hide()
        } else {
            binding.tag.show()
            // At most the first three labels are shown, e.g. RPG, Online, Free, New becomes "RPG •
            // Online • Free".
            binding.tag.text = b?.label?.take(3)?.joinToString(" • ")
        }

        // A null bean is passed with gameId 0.
        binding.gameButton.update(b?.gameId ?: 0L, b, GameExtra(fromPage = FromPage.Discover))
    }
    override fun onAttached() {
        super.onAttached()
        val tmpBean = gameBean
        if (tmpBean != null) {
            observedGameId = tmpBean.gameId
            // If the repository returns no LiveData, no observer is added, but the id is still
            // recorded and onDetached's lookup finds nothing to remove.
            iGameDataServerV2.getGameListRepo().getGameLiveData(tmpBean.gameId)?.observeForever(gameObserver)
            //曝光
            AnalyticsEventBuilder().apply {
                setPath(itemView.context.findActivity()?.getActivityPage())
                setAction("GameView")
                setType("Game")
                setIdentify(tmpBean.appId.toString())
                putParam("boosterID", tmpBean.gameId)
            }.logImpression()
        }
    }

    override fun onDetached() {
        super.onDetached()
        val observedId = observedGameId
        if (observedId != null) {
            // Looks up the LiveData by the gameId observed in onAttached, even if gameBean has
            // changed in between.
            iGameDataServerV2.getGameListRepo().getGameLiveData(observedId)?.removeObserver(gameObserver)
            // Cleared so a repeated detach without a new attach does not look up the LiveData
            // again.
            observedGameId = null
        }
    }

    fun bind(gameBean: GameBean, position: Int, showDivider: Boolean, isLast: Boolean) {
        this.gameBean = gameBean

        // 设置列表序号
        binding.order.text = (position + 1).toString()
        // 控制底部分割线
        val bottomDivider = binding.bottomDivider
        if (showDivider && !isLast) {
            bottomDivider.hide()
        } else {
            bottomDivider.show()
        }

        bindGameInfo(gameBean)
    }
}
