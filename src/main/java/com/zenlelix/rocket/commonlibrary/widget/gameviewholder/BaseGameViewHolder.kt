/*
 * Binds one game entry in a list row: cover, title and tags, download progress, an update link or
 * remaining boost time, a more button, an operator banner and one announcement. setGame stores the
 * game and, when isValidForSwitch passes, runs every bind step and registers observers if the row
 * is already attached. onAttached and onDetached add and remove the same set of download,
 * repository, config, card cache and boost listeners. Each observer and callback posts its rebind
 * to the item view and redraws only the parts its data touches. Subclasses supply showMoreMenu and
 * may override shouldShowMore, gameOperator and the register and unregister steps.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameviewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taptap.compat.download.DownloadManager
import com.taptap.compat.download.callback.DownloadCallback
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.gone
import com.zenlelix.rocket.base.util.visible
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.ext.getTotalSize
import com.zenlelix.rocket.commonlibrary.bean.ext.isInnerLoginGuest
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.bean.ext.getAllRegionIds
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.ext.isSwitchType
import com.zenlelix.rocket.commonlibrary.bean.ext.isValidForSwitch
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.getTagsText
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.levelutil.canOpenGameDetail
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.TagStyles
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.datastore.ResultCallback
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionButtonHelper
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.commonlibrary.widget.gameviewholder.adapter.GameBottomTipsAdapter
import com.zenlelix.rocket.commonlibrary.widget.gameviewholder.adapter.GameHorizontalBannerAdapter
import com.zenlelix.rocket.download.action.InstallState
import com.zenlelix.rocket.download.action.needsUpdate
import com.zenlelix.rocket.download.action.getDownloadKey
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.download.action.getInstallState
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.tap.common.R
import com.zenlelix.rocket.tap.common.databinding.ItemGcBaseGameBinding
import java.lang.ref.WeakReference
import org.kodein.di.instance
import app.download.DownloadInfo
import tap.download.task.DownloadStatus

/**
 * The default binding inflates the row layout against parent without attaching it, which is the
 * form a list adapter expects for a new holder.
 */
abstract class BaseGameViewHolder(
    parent: ViewGroup,
    private val fromPage: FromPage,
    private val binding: ItemGcBaseGameBinding =
        ItemGcBaseGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : CommonViewHolder(binding.root), DownloadCallback, ResultCallback<GameOAuthStatus?>, BoostListener {

    /**
     * Starts as an empty GameBean until setGame is called; the register and unregister steps read
     * their keys from whatever game is stored here.
     */
    private var game: GameBean = GameBean()

    /**
     * Resolved from the application's Kodein container through a property delegate, so the
     * repositories are looked up on first use rather than at construction.
     */
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    private val iUserDataServer: CardTypeProvider by BaseApplication.instance.di.instance()

    private val actionBtnHelper = GameActionButtonHelper()
    private val bottomTipsAdapter = GameBottomTipsAdapter()
    private val bannerAdapter = GameHorizontalBannerAdapter()

    /**
     * Zero-based list position; it is passed to the progress view as an extra and logged one-based
     * as the click order.
     */
    private var gamePosition = 0
    /**
     * True only while onResult re-registers observers, so that registerObservers skips loadAsync
     * and a result does not start another load.
     */
    private var skipOAuthLoad = false
    protected open var gameOperator: GameOperator? = null
        set(value) {
            field = value
        }

    /**
     * Holds a dialog weakly, so this holder alone does not keep a dismissed dialog from being
     * collected.
     */
    protected var dialogRef: WeakReference<BottomSheetDialogFragment?> = WeakReference(null)

    abstract fun showMoreMenu(v: View, anchor: View)

    /**
     * Mirrors isGuestAllowed: the more button is shown for non-normal card types and for allowed
     * guests only.
     */
    protected open fun shouldShowMore(): Boolean {
        if (isGuestAllowed()) {
            return true
        }
        return false
    }

    // Allowed for VIP users, or for guests when the global config switch is "true"
    private fun isGuestAllowed(): Boolean {
        return if (detectCardType(iUserDataServer.observeCardType().value) != VipCard.CardType.NORMAL
            || (UserRouter.getUserDataInterface()?.getUserInfo()?.isInnerLoginGuest() == true && AppStateStore.globalConfig.value?.enableGuest == "true")
        ) {
            true
        } else {
            false
        }
    }

    fun setGame(game: GameBean) {
        // unregisterObservers derives its download key, region ids and game id from the stored
        // game, so it must run while the old game is still stored; otherwise the old listeners
        // would never be removed.
        if (itemView.isAttachedToWindow) {
            unregisterObservers()
        }
        this.game = game
        // A game that fails isValidForSwitch is stored but not bound, and no observers are
        // registered for it here.
        if (this.game.isValidForSwitch()) {
            bindAll()
        }
    }

    fun getGame(): GameBean {
        return game
    }

    /**
     * Call this before setGame, because bindProgress reads the position when it binds.
     */
    fun setGamePosition(position: Int) {
        this.gamePosition = position
    }

    fun getGamePosition(): Int {
        return gamePosition
    }

    /**
     * This class never registers operatorObserver itself; it is reachable only through this
     * getter.
     */
    protected fun getOperatorObserver(): Observer<GameOperator> {
        return operatorObserver
    }

    protected open fun registerObservers() {
        val downloadId = game.getDownloadKey()
        if (downloadId != null) {
            // registerObservers can run several times for one game (from bindAll, onAttached and
            // onResult), so the callback is added only when it is not already present.
            if (!DownloadManager.getInstance().hasCallback(downloadId, this)) {
                DownloadManager.getInstance().addListener(downloadId, this)
            }
        }
        val pn = game.getPackageName()
        // The async load reports back through onResult, which calls registerObservers again with
        // skipOAuthLoad set; without the flag each result would trigger another load.
        if (pn != null && !skipOAuthLoad)
            gameRepositories.getAccelerateRepo().loadAsync(pn, this)
        gameRepositories.getRegionRepo().get(game.regionId).observeForever(regionObserver)
        gameRepositories.getGameListRepo().getGameLiveData(game.gameId)
            ?.observeForever(gameObserver)
        AppStateStore.globalConfig.observeForever(globalConfigObserver)
        // One boostObserver is attached to the card cache entry of every region id of the game,
        // and unregisterObservers removes it from the same ids.
        game.getAllRegionIds().forEach { id ->
            iUserDataServer.getCardCache().get(id).observeForever(boostObserver)
        }
        BoostServer.INSTANCE.setBoosterListener(this)
        AppStateStore.operationHidden().observeForever(booleanObserver)
    }

    private fun bindAll() {
        bindCover()
        bindTitleAndLabels()
        bindProgress()
        refreshBoostInfo()
        bindMoreButton()
        bindClickListeners()
        bindBanner()
        bindBottomTips()
        bindSpeedView()
        // An unattached row registers nothing here; onAttached does it later, so observers are
        // active only while the row is on screen.
        if (itemView.isAttachedToWindow) {
            registerObservers()
        }
    }

    //titles and lables
    private fun bindTitleAndLabels() {
        binding.title.text = game.title
        if (game.getTagsText().isNullOrEmpty()) {
            binding.gcIdItemBgTags.gone()
        } else {
            binding.gcIdItemBgTags.visible()
        }
        // Tags are cleared on every bind, so a recycled row never keeps the previous game's tag;
        // at most one tag built from getTagsText is added.
        binding.gcIdItemBgTags.clearTags()
        if (!game.getTagsText().isNullOrEmpty()) {
            binding.gcIdItemBgTags.addTag(
                TagStyles.buildTagStyle().run {
                    setText2(game.getTagsText())
                    setPadding(0f)
                    build()
                }
            )
        }
        // Limits the tag row to one line that ends in an ellipsis; update() applies the tags and
        // these settings.
        binding.gcIdItemBgTags.setMaxLines(1)
        binding.gcIdItemBgTags.ellipsize = TextUtils.TruncateAt.END
        binding.gcIdItemBgTags.enableEllipsize()
        binding.gcIdItemBgTags.update()
        // The channel label appears only when the game's package has a non-empty channel; a null
        // packages is treated as empty.
        if (!game.packages?.channel.isNullOrEmpty()) {
            binding.gcIdItemBgPkgLabel.text = game.packages?.channel
            binding.gcIdItemBgPkgLabel.visible()
        } else {
            binding.gcIdItemBgPkgLabel.gone()
        }
    }

    private fun bindProgress() {
        binding.progressView.update(game.gameId, game, GameExtra(gamePosition, fromPage))
    }
    //moreMenu
    private fun bindMoreButton() {
        if (shouldShowMore()) {
            binding.gcIdItemBgBtnMore.visible()
        } else {
            binding.gcIdItemBgBtnMore.gone()
        }
    }
    //click listeners
    private fun bindClickListeners() {
        // The listeners read the stored game at click time, so after setGame they act on the new
        // game even though they were set during an earlier bind.
        binding.gcIdItemBgCover.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick()) {
                    return
                }
                // Levels without the detail page and Switch games ignore cover clicks completely:
                // no navigation and no click log.
                if (ChannelManager.getLevel().canOpenGameDetail()
                    && !game.isSwitchType()
                ) {
                    BoosterRouter.openUrl(
                        itemView.context,
                        BoosterUri().run {
                            appendPath("/game/detail")
                            appendQueryParameter("id", game.appId.toString())
                            appendQueryParameter("package_name", game.getPackageName())
                            rebuild()
                            getUriString()
                        }
                    )
                    AnalyticsEventBuilder().run {
                        setPath(itemView.context.findActivity()?.getActivityPage())
                        setAction("OtherClick")
                        setType("Icon")
                        setIdentify(game.appId.toString())
                        putParam("boosterID", game.gameId)
                        // Logged one-based: the row at position 0 is reported as order 1.
                        putParam("order", gamePosition + 1)
                        logClick()
                    }
                }
            }
        })

        binding.gcIdItemBgBtnMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick()) {
                    return
                }
                // Passes the more button as the view and the whole row as the anchor to the
                // subclass menu.
                showMoreMenu(binding.gcIdItemBgBtnMore, itemView)
            }
        })

        binding.gcIdItemBgUpdateBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick()) {
                    return
                }
                // The install state is read at click time, not at bind time, so the button acts on
                // the current install status.
                val state = game.getInstallState(itemView.context)
                // Maps the game's update state to the action the shared button helper should
                // perform. Any other state falls back to Download.
                val actionBtnState = when (state) {
                    InstallState.Update -> GameActionState.UpdateState(true)
                    InstallState.ExistedUpdate -> GameActionState.ExistedState()
                    InstallState.PauseUpdate -> GameActionState.PauseState()
                    else -> GameActionState.DownloadState()
                }
                actionBtnHelper.onStatusClick(binding.gcIdItemBgUpdateBtn, game, actionBtnState)
            }
        })
    }

    private fun bindCover() {
        val image = game.toImage()
        // With no icon URL the installed app's icon is loaded by package name. toImage() is
        // used only when a URL exists.
        if (game.iconUrl.isEmpty()) {
            binding.gcIdItemBgCover.setDrawable(
                AppDeviceHelper.getAppIcon(
                    game.getPackageName()
                )
            )
        } else {
            binding.gcIdItemBgCover.setImage(image)
        }
    }
    //operator & banner
    private fun bindBanner() {
        // The banner is hidden when operation content is globally hidden or the operator has no
        // items; a null gameOperator counts as no items.
        val shouldHideBanner = AppStateStore.operationHidden().value == true
                || gameOperator?.operatorItems.isNullOrEmpty()
        if (shouldHideBanner) {
            binding.gcIdItemBgGroupHorizonBanner.gone()
        } else {
            binding.gcIdItemBgGroupHorizonBanner.visible()
            bannerAdapter.items = gameOperator?.operatorItems ?: listOf()
            bannerAdapter.sourceTag = game.appId.toString()
            // The adapter is attached only on the first bind; later binds keep it and just refresh
            // its data.
            if (binding.rvBanner.adapter == null) {
                binding.rvBanner.adapter = bannerAdapter
            } else {
                bannerAdapter.notifyDataSetChanged()
            }
        }
    }
    //booster speed
    private fun bindSpeedView() {
        binding.speedView.bindGame(game)
    }
    //bottomTips
    private fun bindBottomTips() {
        // Uses the same hide rule as the banner, but checks the operator's announcements instead
        // of its items.
        val shouldHideTips = AppStateStore.operationHidden().value == true
                || gameOperator?.announcements.isNullOrEmpty()
        if (shouldHideTips) {
            binding.gcIdItemBgBottomTips.gone()
            binding.gcIdItemBgBottomTipsSpace.gone()
        } else {
            binding.gcIdItemBgBottomTips.visible()
            binding.gcIdItemBgBottomTipsSpace.visible()
            bottomTipsAdapter.items.clear()
            // The else branch runs only when announcements are non-empty, so subList(0, 1) always
            // has one element and only the first announcement is shown.
            bottomTipsAdapter.items
                .addAll(gameOperator?.announcements?.subList(0, 1) ?: emptyList())
            bottomTipsAdapter.sourceTag = game.appId.toString()
            if (binding.gcIdItemBgBottomTips.adapter == null) {
                binding.gcIdItemBgBottomTips.adapter = bottomTipsAdapter
            } else {
                bottomTipsAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * An available update takes precedence: the underlined update link replaces the boost time,
     * and the method returns before any boost checks.
     */
    private fun refreshBoostInfo() {
        if (game.needsUpdate(itemView.context)) {
            binding.gcIdItemBgUpdateBtn.visible()
            binding.gcIdItemBgUpdateBtn.paint.isUnderlineText = true
            binding.gcIdItemBgGroupBoostTime.gone()
            return
        }
        binding.gcIdItemBgUpdateBtn.gone()
        // Boost time is shown only to allowed users, for games with boost enabled, and while the
        // download status is neither downloading nor pending.
        if (isGuestAllowed() && game.isBoostEnabled() && game.getDownloadStatus() !in arrayOf(
                DownloadStatus.STATUS_DOWNLOADING,
                DownloadStatus.STATUS_PENNDING
            )
        ) {
            binding.gcIdItemBgGroupBoostTime.visible()
            // getTotalSize is used as a count of seconds here; it is divided by 3600 for hours and
            // by 60 for minutes.
            val time = game.getTotalSize()
            // Integer division of the boost time: 7300 gives "2" hours. Exactly 3600 is not
            // greater, so it falls to the minute branch and shows 60 minutes.
            if (time > 3600) {
                val value = time / 3600
                binding.durationTv.text = ResourceUtils.getString(R.string.myGamesListHourUnit, value.toString())
            } else {
                val value = time / 60
                // Below 60, such as 59, integer division gives 0; the no-boost text is set but the
                // group is hidden right after, so it stays out of view.
                val str = if (value == 0L) {
                    ResourceUtils.getString(R.string.mygame_no_boost_time)
                } else {
                    ResourceUtils.getString(R.string.myGamesListMinuteUnit, value.toString())
                }
                binding.durationTv.text = str
                if (value == 0L) {
                    binding.gcIdItemBgGroupBoostTime.gone()
                }
            }
            return
        }
        binding.gcIdItemBgGroupBoostTime.gone()
    }

    /**
     * Reacts to the global operation-hidden flag by reapplying the hide rules for the banner and
     * tips.
     */
    private val booleanObserver = Observer<Boolean> {
        // Posting to the item view runs the rebind on its UI thread, whatever thread the value
        // arrives on.
        itemView.post {
            bindBanner()
            bindBottomTips()
        }
    }

    private val gameObserver = Observer<GameBean> {
        // A null game from the repository is ignored; otherwise the update or boost state and the
        // labels are redrawn.
        it?.let {
            itemView.post {
                refreshBoostInfo()
                bindTitleAndLabels()
            }
        }
    }

    private val operatorObserver = Observer<GameOperator> {
        // Stores the operator before posting, so the posted bind steps read the new items and
        // announcements.
        gameOperator = it
        itemView.post {
            bindBanner()
            bindBottomTips()
        }
    }

    /**
     * A card cache change for any of the game's region ids only recomputes the update and
     * boost-time area.
     */
    private val boostObserver = Observer<Long> {
        itemView.post {
            refreshBoostInfo()
        }
    }

    private val regionObserver = Observer<RegionBean> {
        itemView.post {
            bindTitleAndLabels()
        }
    }

    /**
     * The config can change the guest switch that isGuestAllowed reads, so the boost area is
     * recomputed.
     */
    private val globalConfigObserver = Observer<GlobalConfig> {
        itemView.post {
            refreshBoostInfo()
        }
    }

    /**
     * lifecycle
     */
    override fun onAttached() {
        // An impression is logged on every attach, so a row scrolled out and back is reported
        // again.
        reportExposure()
        registerObservers()
    }

    override fun onDetached() {
        unregisterObservers()
    }

    protected open fun unregisterObservers() {
        // Each removal here matches a registration in registerObservers, looked up with the same
        // keys from the stored game.
        game.getDownloadKey()?.also {
            DownloadManager.getInstance().removeListener(it, this)
        }
        game.getPackageName()?.also {
            // storeAsync is given this holder as its callback, so onResult may run after detach;
            // onResult checks attachment before registering anything.
            gameRepositories.getAccelerateRepo().storeAsync(it, this)
        }
        gameRepositories.getRegionRepo().get(game.regionId).removeObserver(regionObserver)
        gameRepositories.getGameListRepo().getGameLiveData(game.gameId)
            ?.removeObserver(gameObserver)
        AppStateStore.globalConfig.removeObserver(globalConfigObserver)
        game.getAllRegionIds().forEach {
            iUserDataServer.getCardCache().get(it).removeObserver(boostObserver)
        }
        BoostServer.INSTANCE.removeBoosterListener(this)
        AppStateStore.operationHidden().removeObserver(booleanObserver)
    }

    //log
    private fun reportExposure() {
        // Impression counterpart of the cover click log, with the same path, identify value and
        // boosterID but no order.
        AnalyticsEventBuilder().run {
            setPath(itemView.context.findActivity()?.getActivityPage())
            setAction("GameView")
            setType("Game")
            setIdentify(game.appId.toString())
            putParam("boosterID", game.gameId)
            logImpression()
        }
    }

    override fun onProgress(id: String, speed: Long, progress: Long, max: Long) {
    }

    /**
     * Only status changes rebind, so the boost time is hidden while the status is downloading or
     * pending and is rechecked once it leaves those states.
     */
    override fun onStatusChanged(id: String, status: DownloadStatus, info: DownloadInfo?) {
        itemView.post {
            refreshBoostInfo()
        }
    }

    override fun onResult(data: GameOAuthStatus?) {
        itemView.post {
            // A result that arrives after onDetached must not register observers, since nothing
            // would remove them until the next detach.
            if (itemView.isAttachedToWindow) {
                skipOAuthLoad = true
                registerObservers()
                skipOAuthLoad = false
            }
            refreshBoostInfo()
        }
    }

    /**
     * Boost events arrive for every game; only ids from this game's getAllRegionIds() trigger a rebind.
     */
    override fun onBoostStopped(flag: Long) {
        // The super call runs before the id filter, so any default handling in the listener
        // happens for every boost event.
        super.onBoostStopped(flag)
        if (!game.getAllRegionIds().contains(flag)) {
            return
        }
        itemView.post {
            bindTitleAndLabels()
        }
    }
}
