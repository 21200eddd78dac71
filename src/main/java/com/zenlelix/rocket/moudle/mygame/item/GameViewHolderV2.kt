/*
 * Binds one game card in the my-games list and keeps it current while it is on screen. bind()
 * draws the cover, the title and region tag, the action and update buttons, boost time, the
 * operator banner, the announcement tip and the node label from the shared gameBean and
 * gameOperator state. While the card is attached, registerObservers subscribes to game, operator,
 * region, lifetime, config and VIP sources. Each callback posts a rebind of only the views it
 * affects, and onGameChanged or onOperatorChanged first replace the shared state. Subscriptions
 * are tied to registeredBean, so hideExposure, or a switch to another bean, removes exactly what
 * was added.
 */
package com.zenlelix.rocket.moudle.mygame.item

import game.extra.GameExtra
import analytics.Routes
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callback.Callback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taptap.compat.download.a_2
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import app.repository.BoostServer
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.utils.AccountUtils
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.commonlibrary.utils.BoostEventListener
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper
import com.zenlelix.rocket.commonlibrary.utils.TagBuilder
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView
import com.zenlelix.rocket.commonlibrary.widget.button.ActionSource
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.presenter.GameActionPresenter
import com.zenlelix.rocket.commonlibrary.widget.nodelabel.BoosterNodeLabel
import com.zenlelix.rocket.game.databinding.LayoutGameCardViewBinding
import com.zenlelix.rocket.moudle.mygame.MoreActionDialogFragment
import com.zenlelix.rocket.moudle.mygame.adapter.GameBottomTipsAdapter
import com.zenlelix.rocket.moudle.mygame.adapter.GameHorizontalBannerAdapter
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.tap.extension.InstallStatus
import com.zenlelix.rocket.tap.extension.getDownloadStatus
import com.zenlelix.rocket.tap.extension.getIdentifier
import com.zenlelix.rocket.tap.extension.getInstallStatus
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import app.download2.DownloadErrorMessage
import app.download2.DownloadStatus
import extensions.getGameImage
import extensions.getPackageName
import extensions.getRegionIds
import extensions.getRegionName
import extensions.getTotalValue
import extensions.isValidGame
import java.lang.ref.WeakReference
import level.isLevel4
import app.game.GameOperatorManager
import org.kodein.di.instance
import download.model.DownloadState
import app.stats3.EventReporter
import throttle.RapidClickGuard
import views.hide
import views.show

/**
 * The click listeners and observers read gameBean when they fire, not when they are set, so
 * replacing gameBean changes what later clicks and refreshes act on.
 */
class GameViewHolderV2(private val binding: LayoutGameCardViewBinding) : 
    CommonViewHolder(binding.root), 
    EventReporter, 
    Callback<GameOAuthStatus>, 
    BoostEventListener {

    /**
     * Read only by updateMoreButton and bindBoostTime. Setting it does not redraw, so it takes
     * effect at the next bind or boost-time refresh.
     */
    private var active: Boolean = false
    /**
     * The card's position: passed to the action button, added to the dialog tag, and logged one
     * higher on cover clicks.
     */
    var itemOrder: Int = 0
    /**
     * Filled by setGameBean from the operator live data's current value and replaced by
     * onOperatorChanged. bindBanner and bindTips read it.
     */
    private var gameOperator: GameOperator? = null
    private var gameBean: GameBean = GameBean()
    
    private val iGameDataServerV2: IGameDataServerV2 by BaseApplication.instance.di.instance()
    
    private val iUserDataServer: IUserDataServer by BaseApplication.instance.di.instance()

    private val actionPresenter = GameActionPresenter()
    
    private val coverView: TapSimpleDraweeView = binding.gameIvCover
    private val nameView: TextView = binding.gameTvName
    private val tagsView: TapCompatTagTitleView = binding.gameTvTags
    private val actionButton: GameActionButton = binding.gameBtnAction
    private val boostTimeView: TextView = binding.gameTvBoostTime
    private val boostTimeGroup: Group = binding.gameGroupBoostTime
    private val updateButton: TextView = binding.gameBtnUpdate
    private val moreButton: AppCompatImageView = binding.gameBtnMore
    private val bannerGroup: Group = binding.gameGroupHorizonBanner
    private val bannerRecyclerView: RecyclerView = binding.gameHorizonBanner
    private val nodeLabel: BoosterNodeLabel = binding.gameBtnSelectNode

    private val tipsAdapter = GameBottomTipsAdapter()
    private val bannerAdapter = GameHorizontalBannerAdapter()
    
    /**
     * Held weakly, so this holder does not keep a dismissed dialog fragment from being collected.
     */
    private var moreActionFragmentRef = WeakReference<BottomSheetDialogFragment>(null)

    /**
     * The observers are kept as fields so the exact instances given to observeForever can later be
     * passed to removeObserver. A fresh lambda would not match them.
     */
    private val globalConfigObserver = Observer<GlobalConfig> { onConfigChanged(it) }
    private val gameObserver = Observer<GameBean> { onGameChanged(it) }
    private val operatorObserver = Observer<GameOperator> { onOperatorChanged(it) }
    private val boosterIdObserver = Observer<Long> { onBoosterChanged(it) }
    private val regionObserver = Observer<RegionBean> { onRegionChanged(it) }
    private val loginObserver = Observer<Boolean> { onLoginChanged(it) }

    private fun updateActionButton() {
        // Passes itemOrder with the MyGame source so the button's actions are tied to this list
        // position.
        actionButton.update(gameBean.boosterId, gameBean, GameExtra(itemOrder, ActionSource.MyGame))
    }

    private fun updateMoreButton() {
        if (active) moreButton.show() else moreButton.hide()
    }

    private fun bindClickListeners() {
        coverView.setOnClickListener {
            if (RapidClickGuard.isRapidClick()) return@setOnClickListener
            // Taps from level-4 accounts are dropped: no navigation and no log event.
            if (isLevel4(AccountUtils.getLevel())) return@setOnClickListener
            BoosterUriRouter.openUri(
                itemView.context,
                BoosterUri()
                    .path("/game/detail")
                    .appendParam("id", gameBean.id.toString())
                    .appendParam("package_name", gameBean.getPackageName())
                    .build()
                    .toUri()
            )
            val gameId = gameBean.id.toString()
            val boosterId = gameBean.boosterId
            LogEventBuilder()
                .page(Routes.Companion.getMyGames())
                .event("OtherClick")
                .element("Icon")
                .id(gameId)
                .param("boosterID", boosterId)
                .param("order", itemOrder + 1)
                .send()
        }

        moreButton.setOnClickListener {
            if (RapidClickGuard.isRapidClick()) return@setOnClickListener
            showMoreActionDialog(moreButton, itemView)
        }

        updateButton.setOnClickListener {
            if (RapidClickGuard.isRapidClick()) return@setOnClickListener
            // Maps the install state to the state the presenter expects: Update becomes
            // Updating(true), ExistedUpdate becomes Existed, PauseUpdate becomes Paused, and any
            // other state is treated as Pending.
            val status = when (gameBean.getInstallStatus(itemView.context)) {
                InstallStatus.Update -> DownloadState.Updating(true)
                InstallStatus.ExistedUpdate -> DownloadState.Existed()
                InstallStatus.PauseUpdate -> DownloadState.Paused()
                else -> DownloadState.Pending()
            }
            actionPresenter.onButtonClick(updateButton, gameBean, status)
        }
    }

    private fun bindCover() {
        val gameImage = gameBean.getGameImage()
        // The test is on icon, not on gameImage. With no icon URL, the installed app's own icon is
        // looked up by package name.
        if (gameBean.icon.isEmpty()) {
            coverView.setDrawable(AppUtils.getAppIcon(gameBean.getPackageName()))
        } else {
            coverView.setImage(gameImage)
        }
    }

    private fun bindBoostTime() {
        // When an update is due, the update link replaces the boost time and the rest of the
        // method is skipped.
        if (GameOperatorManager.shouldShowUpdate(gameBean, gameBean.getInstallStatus(itemView.context))) {
            updateButton.show()
            boostTimeGroup.hide()
            return
        }
        
        updateButton.hide()
        // Boost time is hidden while the game is downloading or waiting to download
        if (active && gameBean.isValidGame() && 
            !arrayOf(DownloadStatus.STATUS_DOWNLOADING, DownloadStatus.STATUS_PENNDING)
                .contains(gameBean.getDownloadStatus())) {
            boostTimeGroup.show()
            val totalSeconds = gameBean.getTotalValue()
            // Only strictly more than an hour shows hours, rounded down: 7300 s shows 2. Exactly
            // 3600 s falls through to the minute branch and shows 60.
            if (totalSeconds > 3600) {
                val hours = totalSeconds / 3600
                val hoursText = ResourceHelper.getString(R.string.myGamesListHourUnit, hours.toString())
                boostTimeView.setText(hoursText)
            } else {
                val minutes = totalSeconds / 60
                // Under a minute, for example 59 s, gives 0 minutes. The no-boost-time text is
                // set, but the group is hidden just after, so nothing shows.
                val minutesText = if (minutes == 0L) {
                    ResourceHelper.getString(R.string.mygame_no_boost_time)
                } else {
                    ResourceHelper.getString(R.string.myGamesListMinuteUnit, minutes.toString())
                }
                boostTimeView.setText(minutesText)
                if (minutes == 0L) {
                    boostTimeGroup.hide()
                }
            }
        } else {
            // Boost time is also hidden for inactive or invalid games.
            boostTimeGroup.hide()
        }
    }

    private fun bindTitleAndTags() {
        nameView.setText(gameBean.name)
        
        // With no region name the tag view is hidden and no tag is added. clear() runs before
        // adding, so a recycled card never keeps the previous game's tag.
        if (gameBean.getRegionName().isEmpty()) {
            tagsView.hide()
        } else {
            tagsView.show()
        }
        
        tagsView.clear()
        if (gameBean.getRegionName().isEmpty() != true) {
            tagsView.addTag(
                TagBuilder.builder()
                    .text(gameBean.getRegionName())
                    .marginStart(0.0f)
                    .marginEnd(0.0f)
                    .build()
            )
        }
        
        // Limits the tags to one ellipsized line before apply() renders them.
        tagsView.setMaxLines(1)
        tagsView.setEllipsize(TextUtils.TruncateAt.END)
        tagsView.enableFormatting()
        tagsView.apply()
        
        // True when packageInfo is null, its label is null, or the label is empty, so the label
        // view is hidden in all three cases.
        if (gameBean.packageInfo?.label?.isEmpty() != false) {
            binding.gameTvPackageLabel.hide()
        } else {
            binding.gameTvPackageLabel.setText(gameBean.packageInfo?.label)
            binding.gameTvPackageLabel.show()
        }
    }

    private fun bindBanner() {
        // VIP users never see the banner. loginObserver watches the same VIP flag and reruns this
        // method when it changes.
        val isVip = GlobalStateHolder.getIsVip().value == true
        
        if (!isVip && gameOperator?.operatorItems?.isNotEmpty() == true) {
            bannerGroup.show()
            bannerAdapter.run {
                items = gameOperator?.operatorItems ?: emptyList()
                sourceTag = gameBean.id.toString()
            }
            // The adapter is attached the first time it is shown and only notified afterwards, so
            // a recycled card reuses it.
            if (bannerRecyclerView.adapter == null) {
                bannerRecyclerView.adapter = bannerAdapter
            } else {
                bannerAdapter.notifyDataSetChanged()
            }
        } else {
            bannerGroup.hide()
        }
    }

    private fun bindTips() {
        val isVip = GlobalStateHolder.getIsVip().value == true
        
        // Same VIP rule as bindBanner. With three announcements, only the first is shown.
        if (!isVip && gameOperator?.announcements?.isNotEmpty() == true) {
            tipsAdapter.items.clear()
            tipsAdapter.items.addAll(gameOperator?.announcements?.subList(0, 1) ?: emptyList())
            tipsAdapter.sourceTag = gameBean.id.toString()
            
            binding.gameListBottomTips.show()
            binding.gameListBottomTipsSpace.show()
            
            if (binding.gameListBottomTips.adapter == null) {
                binding.gameListBottomTips.adapter = tipsAdapter
            } else {
                tipsAdapter.notifyDataSetChanged()
            }
        } else {
            binding.gameListBottomTips.hide()
            binding.gameListBottomTipsSpace.hide()
        }
    }

    private fun bindNodeLabel() {
        nodeLabel.setGameBean(gameBean)
    }

    private fun registerObservers() {
        // Registrations made for another bean are removed first.
        if (registeredBean !== gameBean) unregisterObservers()
        // Records the bean about to be used and takes a local copy, so every registration below
        // reads the same bean even if gameBean changes.
        val gameBean = gameBean.also { registeredBean = it }
        gameBean.getIdentifier()?.let { identifier ->
            if (!a_2.e.a().m(identifier, this)) {
                a_2.e.a().b(identifier, this)
            }
        }
        
        gameBean.getPackageName()?.let { packageName ->
            iGameDataServerV2.getDataSource().addCallback(packageName, this)
            GameOperatorManager.getOperatorLiveData(packageName).observeForever(operatorObserver)
        }
        
        // observeForever has no lifecycle owner, so each of these subscriptions stays until
        // unregisterObservers removes it.
        iGameDataServerV2.getRegionRepository().get(gameBean.region).observeForever(regionObserver)
        iGameDataServerV2.getGameRepository().getGameLiveData(gameBean.boosterId)?.observeForever(gameObserver)
        
        GlobalStateHolder.getGlobalConfig().observeForever(globalConfigObserver)
        // There is one lifetime source per region id, all sharing boosterIdObserver. Regions 3 and
        // 5 mean two sources observed by the same observer.
        gameBean.getRegionIds().forEach { regionId ->
            iUserDataServer.getLifeTimeApi().get(regionId).observeForever(boosterIdObserver)
        }
        
        BoostServer.Companion.getInstance().addStatusListener(this)
        GlobalStateHolder.getIsVip().observeForever(loginObserver)
    }

    /**
     * The bean whose sources registerObservers used, so the removals below reach those sources
     * even after gameBean has been replaced.
     */
    private var registeredBean: GameBean? = null

    private fun unregisterObservers() {
        // Does nothing when nothing is registered. Clearing registeredBean before the removals
        // makes a second call a no-op.
        val gameBean = registeredBean ?: return
        registeredBean = null
        gameBean.getIdentifier()?.let { identifier ->
            a_2.e.a().d(identifier, this)
        }
        
        gameBean.getPackageName()?.let { packageName ->
            iGameDataServerV2.getDataSource().removeCallback(packageName, this)
            GameOperatorManager.getOperatorLiveData(packageName).removeObserver(operatorObserver)
        }
        
        // The lookups use the registered bean's region, booster id and package, so they reach the
        // same sources registerObservers subscribed to.
        iGameDataServerV2.getRegionRepository().get(gameBean.region).removeObserver(regionObserver)
        iGameDataServerV2.getGameRepository().getGameLiveData(gameBean.boosterId)?.removeObserver(gameObserver)
        
        GlobalStateHolder.getGlobalConfig().removeObserver(globalConfigObserver)
        gameBean.getRegionIds().forEach { regionId ->
            iUserDataServer.getLifeTimeApi().get(regionId).removeObserver(boosterIdObserver)
        }
        
        BoostServer.Companion.getInstance().removeStatusListener(this)
        GlobalStateHolder.getIsVip().removeObserver(loginObserver)
    }

    private fun showMoreActionDialog(view: View, rootView: View) {
        // A new fragment is built on every tap. If the context is not a FragmentActivity, the
        // fragment is created but never shown.
        moreActionFragmentRef = WeakReference(MoreActionDialogFragment.newInstance(gameBean))
        val activity = view.context as? FragmentActivity
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            // The tag ends with itemOrder, so dialogs opened from different cards get different
            // tags.
            moreActionFragmentRef.get()?.let { fragment ->
                fragment.show(fragmentManager, "moreActionDialogFragment" + itemOrder)
            }
        }
    }

    private fun onGameChanged(bean: GameBean?) {
        // Null values are ignored. A new bean first replaces gameBean and the operator through
        // setGameBean, then only boost time and title are redrawn.
        bean?.let {
            setGameBean(it)
            // View.post runs the rebind on the view's UI thread after the current callback has
            // returned.
            itemView.post { refreshGameInfo() }
        }
    }

    private fun refreshGameInfo() {
        bindBoostTime()
        bindTitleAndTags()
    }

    private fun onBoosterChanged(value: Long?) {
        // The lifetime value itself is unused; bindBoostTime reads the total from gameBean again.
        itemView.post { refreshBoostTime() }
    }

    private fun refreshBoostTime() {
        bindBoostTime()
    }

    private fun onOperatorChanged(operator: GameOperator?) {
        // Stored at once, so any bind that runs before the posted refresh already sees the new
        // operator.
        gameOperator = operator
        itemView.post { refreshOperator() }
    }

    private fun refreshOperator() {
        bindBanner()
        bindTips()
    }

    private fun onRegionChanged(bean: RegionBean?) {
        // The region value is unused; bindTitleAndTags recomputes the region name from gameBean.
        itemView.post { refreshRegion() }
    }

    private fun refreshRegion() {
        bindTitleAndTags()
    }

    private fun onConfigChanged(config: GlobalConfig?) {
        itemView.post { refreshBoostTimeOnConfig() }
    }

    private fun refreshBoostTimeOnConfig() {
        bindBoostTime()
    }

    private fun onLoginChanged(value: Boolean?) {
        itemView.post { refreshOperatorViews() }
    }

    private fun refreshOperatorViews() {
        bindBanner()
        bindTips()
    }

    private fun refreshAfterOAuth() {
        // Registers first so the sources are in place before boost time is redrawn. For the same
        // bean, earlier registrations are not removed beforehand.
        registerObservers()
        bindBoostTime()
    }

    private fun refreshTitle() {
        bindTitleAndTags()
    }

    private fun refreshStatus() {
        bindBoostTime()
    }

    /**
     * Redraws every view from the current state. Observers are registered here only if the card is
     * already attached; otherwise onAttach registers them.
     */
    fun bind() {
        bindCover()
        bindTitleAndTags()
        updateActionButton()
        bindBoostTime()
        updateMoreButton()
        bindClickListeners()
        bindBanner()
        bindTips()
        bindNodeLabel()
        if (itemView.isAttachedToWindow) registerObservers()
        // Underlines the update link on every bind.
        updateButton.getPaint().setUnderlineText(true)
    }

    fun getGameBean(): GameBean {
        return gameBean
    }

    /**
     * Does not redraw, so callers run bind() or a refresh afterwards. The operator is preloaded
     * from the live data's current value, so bindBanner and bindTips have it at once.
     */
    fun setGameBean(value: GameBean) {
        gameBean = value
        gameBean.getPackageName()?.let { packageName ->
            gameOperator = GameOperatorManager.getOperatorLiveData(packageName)?.value
        }
    }

    /**
     * Logs the view event with sendNow, then subscribes. hideExposure is the matching call that
     * unsubscribes.
     */
    override fun onAttach() {
        val gameId = gameBean.id.toString()
        val boosterId = gameBean.boosterId
        LogEventBuilder()
            .page(Routes.Companion.getMyGames())
            .event("GameView")
            .element("Game")
            .id(gameId)
            .param("boosterID", boosterId)
            .sendNow()
        registerObservers()
    }

    override fun hideExposure() {
        unregisterObservers()
    }

    /**
     * Any OAuth result, including null, re-registers the observers and redraws the boost time.
     */
    override fun onResult(status: GameOAuthStatus?) {
        itemView.post { refreshAfterOAuth() }
    }

    /**
     * The event details are unused. Any reported status change redraws the boost time and the
     * update link.
     */
    override fun recordEvent(id: String, status: DownloadStatus, error: DownloadErrorMessage?) {
        itemView.post { refreshStatus() }
    }

    /**
     * Durations are ignored; only recordEvent causes a redraw.
     */
    override fun recordDuration(id: String, time: Long, startTime: Long, endTime: Long) {
    }

    /**
     * Only node changes for one of this game's region ids redraw the title and tags. Other ids
     * return right after the super call.
     */
    override fun onBoostNodeChanged(nodeId: Long) {
        super<BoostEventListener>.onBoostNodeChanged(nodeId)
        
        val nodeIds = gameBean.getRegionIds()
        
        if (!nodeIds.contains(nodeId)) return
        itemView.post { refreshTitle() }
    }

    /**
     * Only stores the flag; see active for when it takes effect.
     */
    fun setEnabledState(value: Boolean) {
        active = value
    }
}
