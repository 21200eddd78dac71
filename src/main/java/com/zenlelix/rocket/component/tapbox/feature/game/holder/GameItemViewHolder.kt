/*
 * Binds one game row in the TapBox game list and keeps it current while it is on screen. bind()
 * fills the cover, title, region tag, action and update buttons, boost time, operator banner,
 * bottom tip and node selector from the lateinit data. If the view is already attached, bind()
 * also registers observers; onAttach registers them and logs an exposure, and hideExposure removes
 * them. The holder listens to download events, a per-package data-source callback, the game's
 * LiveData, the global config, per-region boost-time LiveData and the VIP flag. Each change is
 * posted to itemView and redraws only the parts it affects, mostly through updateButtonState.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.holder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import app.android.hide
import app.android.show
import analytics.Routes
import app.callback.Callback
import app.download2.DownloadErrorMessage
import app.download2.DownloadStatus
import app.extensions.getGameImage
import app.extensions.getPackageName
import app.extensions.getRegionBean
import app.extensions.getRegionIds
import app.extensions.getRegionName
import app.extensions.getTotalValue
import app.extensions.hasRegions
import app.extensions.isValidGame
import app.plugin.GameInfoWithBusinessInfo
import app.stats3.EventReporter
import com.blankj.utilcode.util.c0_2
import com.blankj.utilcode.util.g_2
import com.taptap.compat.download.DownloadManager
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorItems
import com.zenlelix.rocket.commonlibrary.componentcall.BoostCalls
import com.zenlelix.rocket.commonlibrary.componentcall.BoostRegionShowType
import com.zenlelix.rocket.commonlibrary.componentcall.UserComponentApi
import com.zenlelix.rocket.commonlibrary.extension.getActivity
import com.zenlelix.rocket.commonlibrary.extension.getScreenUrl2
import com.zenlelix.rocket.commonlibrary.extension.navigateSafely
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.utils.AccountUtils
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper
import com.zenlelix.rocket.commonlibrary.utils.TagStyleBuilder
import com.zenlelix.rocket.commonlibrary.widget.button.ActionSource
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.presenter.GameActionPresenter
import com.zenlelix.rocket.component.tapbox.R
import com.zenlelix.rocket.component.tapbox.databinding.TapboxItemGameInfoBinding
import com.zenlelix.rocket.component.tapbox.feature.game.GameListDirections
import com.zenlelix.rocket.component.tapbox.feature.game.adapter.GameBottomTipsAdapter
import com.zenlelix.rocket.component.tapbox.feature.game.adapter.GameHorizontalBannerAdapter
import com.zenlelix.rocket.component.tapbox.feature.game.helper.GameMoreActions
import com.zenlelix.rocket.tap.extension.InstallStatus
import com.zenlelix.rocket.tap.extension.getDownloadStatus
import com.zenlelix.rocket.tap.extension.getIdentifier
import com.zenlelix.rocket.tap.extension.getInstallStatus
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import game.extra.GameExtra
import download.model.DownloadState
import level.check.isLevel4
import throttle.RapidClickGuard
import upgrade.shouldShowUpdate
import org.kodein.di.instance

/**
 * Implements Callback<GameOAuthStatus> through onResult and EventReporter through recordEvent and
 * recordDuration. The holder itself is therefore the listener passed to the data source and to
 * DownloadManager, and those registrations keep a reference to it until unregisterObservers runs.
 */
class GameItemViewHolder(
    val binding: TapboxItemGameInfoBinding
) : CommonViewHolder(binding.root), Callback<GameOAuthStatus>, EventReporter {

    /**
     * Both servers are resolved lazily from the application's Kodein container on first access,
     * which happens in registerObservers and unregisterObservers.
     */
    private val iGameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()
    private val iUserDataServer: IUserDataServer by BaseApplication.instance.di.instance()
    private val actionPresenter = GameActionPresenter();
    /**
     * The adapters are created once per holder and reused across binds, so each RecyclerView keeps
     * the same adapter instance after its first bind.
     */
    private var bottomTipsAdapter = GameBottomTipsAdapter();
    private var horizonBannerAdapter = GameHorizontalBannerAdapter();

    /**
     * Must be assigned before bind, onAttach or hideExposure is called. Every update method and
     * click listener reads it at call time, so assigning a new item and calling bind again
     * repoints the whole row.
     */
    lateinit var data: GameInfoWithBusinessInfo;

    /**
     * 游戏下载状态发生改变
     */
    private fun updateDownloadStatus() {
        // GameExtra gets layoutPosition - 1, so the row at layout position 3 reports 2.
        binding.actionButton.update(
            data.gameInfo.boosterId,
            data.gameInfo,
            GameExtra(
                layoutPosition - 1,
                ActionSource.TapBoxList
            )
        )
    }

    /**
     * 显示更多按钮
     */
    private fun updateMoreButton() {
        // The more-actions list is built only to test whether it is empty. The button shows only
        // when TapBox is enabled and at least one action exists.
        if (!isTapBoxEnabled() || GameMoreActions.buildMoreActions(itemView.context, data.gameInfo)
                .isEmpty()
        ) {
            hide(binding.gameBtnMore)
        } else {
            show(binding.gameBtnMore)
        }
    }

    /**
     * 设置点击事件
     */
    private fun setClickListeners() {
        // Captured so the cover listener reads the holder's layoutPosition at click time, not at
        // bind time.
        val holder = this
        binding.gameIvCover.setOnClickListener click@{
            if (RapidClickGuard.isRapidClick()) return@click

            // A level-4 user gets no reaction from a cover tap. For everyone else the tap routes a
            // /game/detail URI carrying the id and package name, then logs the click.
            if (!isLevel4(AccountUtils.getUserLevel())) {
                BoosterUriRouter.handleBoosterUri(
                    itemView.context,
                    BoosterUri()
                        .path("/game/detail")
                        .param(
                            "id",
                            data.gameInfo.id.toString()
                        )
                        .param(
                            "package_name",
                            data.gameInfo.getPackageName()
                        )
                        .build()
                        .toUriString()

                )

                val bean = data.gameInfo

                LogEventBuilder()
                    .page(itemView.context.getActivity()?.getScreenUrl2())
                    .action("OtherClick")
                    .type("Icon")
                    .objectId(bean.id.toString())
                    .extra("boosterID", bean.boosterId)
                    .extra("order", holder.layoutPosition + 1)
                    .send()
            }

        }

        binding.gameBtnMore.setOnClickListener click@{
            if (RapidClickGuard.isRapidClick()) return@click
            // Opens the more-action destination for this game, using the nav controller found from
            // itemView.
            navigateToGameDetail(binding.gameBtnMore, itemView)
        }

        binding.gameBtnUpdate.setOnClickListener click@{
            if (RapidClickGuard.isRapidClick()) return@click
            val bean = data.gameInfo
            // Translates install status into the DownloadState the presenter expects: Update
            // becomes Updating(true), ExistedUpdate becomes Existed, PauseUpdate becomes Paused,
            // and any other status becomes Pending.
            when (
                bean.getInstallStatus(
                    itemView.context,
                    true
                )
            ) {
                InstallStatus.Update -> DownloadState.Updating(true)
                InstallStatus.ExistedUpdate -> DownloadState.Existed()
                InstallStatus.PauseUpdate -> DownloadState.Paused()
                else -> DownloadState.Pending()
            }.let {
                actionPresenter.onButtonClick(
                    binding.gameBtnUpdate,
                    data.gameInfo,
                    it,
                    null
                )
            }
        }

        binding.gameBtnSelectNode.setOnClickListener click@{
            if (RapidClickGuard.isRapidClick()) return@click
            AppUtils.triggerEventCheck {
                // A game that has regions but no region bean opens the boost window with a confirm
                // step. Otherwise, including a game whose region bean is set, the node list page
                // opens.
                if (data.gameInfo.hasRegions() && !hasGameExtra()) {
                    BoostCalls.openBoostWindowByPkg(
                        binding.root.context,
                        data.gameInfo,
                        true,
                        BoostRegionShowType.WITH_CONFIRM
                    )
                } else {
                    BoostCalls.openBoostNodeListPage(
                        binding.root.context,
                        data.gameInfo
                    )
                }
            }
        }
    }

    //region Top
    /**
     * 封面
     */
    private fun updateCover() {
        // Without a game image, the cover falls back to the drawable AppUtils.getAppIcon returns
        // for the package name.
        if (data.gameInfo.getGameImage() == null) {
            val drawable =
                AppUtils.getAppIcon(data.gameInfo.getPackageName())
            binding.gameIvCover.setDrawable(drawable)
        } else {
            binding.gameIvCover.setImage(data.gameInfo.getGameImage())
        }
    }

    /**
     * 更新按钮和加速时长
     */
    private fun updateButtonState() {

        val bean = data.gameInfo

        // When an update should be shown, the update button wins: the boost-time group is hidden
        // and the method returns before any boost-time work.
        when (
            shouldShowUpdate(
                data.gameInfo,
                bean.getInstallStatus(
                    itemView.context,
                    true
                )
            )
        ) {
            true -> {
                show(binding.gameBtnUpdate)
                hide(binding.gameGroupBoostTime)
                return
            }
            else -> hide(binding.gameBtnUpdate)
        }

        // Boost time is hidden when TapBox is disabled, the game is not valid, or the download
        // status is downloading or pending.
        if (!isTapBoxEnabled() ||
            !isValidGame(data.gameInfo) || arrayOf(
                DownloadStatus.STATUS_DOWNLOADING,
                DownloadStatus.STATUS_PENNDING
            ).contains(
                data.gameInfo.getDownloadStatus()
            )
        ) {
            hide(binding.gameGroupBoostTime)
        } else {
            show(binding.gameGroupBoostTime)
            val valueInSeconds = data.gameInfo.getTotalValue()
            // Strictly above one hour, the value is shown in whole hours, truncated: 7300 s gives
            // 2. Exactly 3600 s falls to the minute branch and shows 60.
            if (valueInSeconds > 3600L) {
                binding.boostTimeText.text = ResourceHelper.getString(
                    R.string.myGamesListHourUnit,
                    (valueInSeconds / 3600L).toString()
                )
            } else {
                // m keeps the minute count so the group can be hidden after the text is set. For
                // 150 s the text shows 2 minutes. For 45 s the minutes are 0, so the no-boost-time
                // text is set and the whole group is then hidden.
                var m: Long = 0
                binding.boostTimeText.text = (valueInSeconds / 60L).also { m = it }
                    .takeIf { it != 0L }
                    ?.let {
                        ResourceHelper.getString(R.string.myGamesListMinuteUnit, it.toString())
                    } ?: ResourceHelper.getString(R.string.mygame_no_boost_time)
                if (m == 0L) {
                    hide(binding.gameGroupBoostTime)
                }
            }
        }
    }

    /**
     * 名称
     */
    private fun updateTextInfo() {
        binding.nameText.text = data.gameInfo.title

        // An empty region name hides the tag view. The tags are still cleared and reapplied on
        // every call, so a recycled view drops the previous game's tag.
        data.gameInfo.getRegionName().let { tag ->
            if (tag.isEmpty()) {
                hide(binding.gameTvTags)
            } else {
                show(binding.gameTvTags)
            }
            binding.gameTvTags.let {
                it.clearTags()
                if (tag.isNotEmpty() == true) {
                    // cardPaddingPx comes from the companion and is the same value for every
                    // holder.
                    val drawable = TagStyleBuilder.newBuilder().text(tag).spacing(0F).padding(cardPaddingPx).build()
                    it.addTag(drawable)
                }
                it.maxLines = 1
                it.ellipsize = TextUtils.TruncateAt.END
                it.applyTags()
                it.refreshTitle()
                it.setTextColor(g_2.a(R.color.GB_Gray_08))
            }
        }

        // 包名
        if (data.gameInfo.packageInfo
                ?.label
                .let { it.isNullOrEmpty() } == true
        ) {
            // A null packageInfo, a null label and an empty label all hide the label view.
            hide(binding.gameTvPackageLabel)
        } else {
            binding.gameTvPackageLabel.text = data.gameInfo.packageInfo
                ?.label
            show(binding.gameTvPackageLabel)
        }


    }

    /**
     * Logs an exposure with the page from Routes.getCurrentPage(); onAttach calls it each time it
     * runs.
     */
    private fun logExposure() {
        val d = data.gameInfo.id
        LogEventBuilder().page(Routes.getCurrentPage())
            .action("GameView")
            .type("Game")
            .objectId(d.toString())
            .sendExposure()
    }

    //endregion

    //region Bottom
    fun bind() {

        // 上部分
        updateCover()
        updateTextInfo()
        updateDownloadStatus() // 更新下载状态
        updateButtonState()
        updateMoreButton()
        // Listeners are set again on every bind; setOnClickListener replaces the previous ones.
        setClickListeners()

        // 下部分
        updateHorizonBanner()
        updateBottomTips()
        updateSelectNode();

        // Observers are registered here only for a view that is already attached; otherwise
        // onAttach registers them.
        if (itemView.isAttachedToWindow) {
            registerObservers()
        }

        // Underlines the update button's text through its paint on every bind.
        binding.gameBtnUpdate.paint.isUnderlineText = true
    }

    override fun onAttach() {
        logExposure()
        registerObservers()
    }

    override fun hideExposure() {
        unregisterObservers()
    }

    /**
     * 获取底部提示列表
     */
    private val bottomTips: List<GameOperatorItems> get() = data.announcements

    /**
     * A signed-in user is always enabled. Otherwise isLoginRequired must be true and enableGuest
     * must equal the string "true", because && binds tighter than ||. A null user interface or a
     * null config counts as false.
     */
    private fun isTapBoxEnabled(): Boolean {
        val logined = UserComponentApi.getUserDataInterface()
            ?.isSignedIn()
            .let { it != null && it == true }

        val enabled = GlobalStateHolder.globalConfig
            .value
            ?.enableGuest == "true"

        val loginRequired = UserComponentApi.getUserDataInterface()?.isLoginRequired()
            .let { it != null && it == true }

        return logined || loginRequired && enabled;
    }

    /**
     * 获取底部 Banner 列表
     *
     * @return operator banners
     */
    private val bannerItems: List<GameOperatorItems> get() = data.operatorItems

    private fun hasGameExtra(): Boolean {
        // A non-null region bean decides the node button's branch between the boost window and the
        // node list.
        return data.gameInfo.getRegionBean() != null
    }

    /**
     * 更新底部提示
     */
    private fun updateBottomTips() {
        // Both views are hidden first, so a VIP user or an empty tip list leaves them hidden after
        // a rebind. A null isVip value counts as not VIP.
        hide(binding.gameListBottomTips)
        hide(binding.gameListBottomTipsSpace)
        // 不是会员
        if (GlobalStateHolder.isVip.value != true) {
            // 获取数据
            if (bottomTips.isNotEmpty()) {
                // 显示
                show(binding.gameListBottomTips)
                // Only the first tip is passed to the adapter through subList(0, 1); the
                // isNotEmpty check above keeps that range valid.
                show(binding.gameListBottomTipsSpace)
                // 初始化 adapter
                bottomTipsAdapter.setItems(
                    bottomTips.subList(0, 1)
                )
                bottomTipsAdapter.setSource(data.gameInfo.id.toString())
                // The first bind attaches the adapter; later binds keep it and call
                // notifyDataSetChanged instead.
                if (binding.gameListBottomTips.adapter == null) {
                    binding.gameListBottomTips.adapter = bottomTipsAdapter
                } else {
                    bottomTipsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 更新底部 banner
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateHorizonBanner() {
        // Follows the same rule as the bottom tips: hide first, then show all banner items only
        // for non-VIP users with a non-empty list.
        hide(binding.gameGroupHorizonBanner)
        // 不是会员
        if (GlobalStateHolder.isVip.value != true) {
            // 获取数据
            if (bannerItems.isNotEmpty()) {
                // 显示
                show(binding.gameGroupHorizonBanner)
                // 更新 items
                horizonBannerAdapter.setItems(bannerItems)
                horizonBannerAdapter.setSource(data.gameInfo.id.toString())
                // 初始化 adapter
                if (binding.horizonBanner.adapter == null) {
                    binding.horizonBanner.adapter = horizonBannerAdapter
                } else {
                    horizonBannerAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun updateSelectNode() {
        binding.gameBtnSelectNode.bindGame(data.gameInfo)
    }

    //endregion

    //region Observer
    private fun getTag(): String? {
        return data.gameInfo.getIdentifier()
    }

    private fun registerObservers() {
        // A null identifier skips DownloadManager registration. The isRegistered check prevents a
        // second registration when both bind and onAttach run for the same game.
        getTag()?.let {
            if (!DownloadManager.getInstance()
                    .isRegistered(it, this)
            ) {
                DownloadManager.getInstance()
                    .register(it, this)
            }
        }
        iGameDataServer.dataSource.addCallback(data.gameInfo.getPackageName(), this)

        // getGameLiveData can return null; in that case no game observer is added.
        iGameDataServer.gameRepository.getGameLiveData(
            data.gameInfo.boosterId
        )?.observeForever(beanObserver)

        // observeForever keeps each observer, and through it this holder, until removeObserver is
        // called. unregisterObservers must therefore mirror every call here. Adding the same
        // observer instance again with observeForever does not create a second subscription.
        GlobalStateHolder.globalConfig.observeForever(configObserver)
        data.gameInfo.getRegionIds()
            .forEach {
                // One observer instance is shared across the boost-time LiveData of every region
                // id.
                iUserDataServer.lifeTimeApi.get(it).observeForever(boostTimeObserver)
            }
        GlobalStateHolder.isVip.observeForever(flagObserver)
    }

    private fun navigateToGameDetail(moreButton: View, itemView: View) {
        val d = GameListDirections.toMoreAction(data.gameInfo)
        itemView.findNavController().navigateSafely(d)
    }

    private fun unregisterObservers() {
        // Each source is looked up from the current data, so data must still refer to the game
        // that was registered when this runs.
        getTag()?.let { DownloadManager.getInstance().unregister(it, this) }
        iGameDataServer.dataSource.removeCallback(data.gameInfo.getPackageName(), this)
        iGameDataServer.gameRepository.getGameLiveData(
            data.gameInfo.boosterId
        )?.removeObserver(beanObserver)

        GlobalStateHolder.globalConfig.removeObserver(configObserver)
        data.gameInfo.getRegionIds()
            .forEach {
                iUserDataServer.lifeTimeApi.get(it).removeObserver(boostTimeObserver)
            }
        GlobalStateHolder.isVip.removeObserver(flagObserver)

    }

    override fun recordEvent(id: String, status: DownloadStatus, error: DownloadErrorMessage?) {
        // Download status events are posted to the view's message queue before the button state is
        // redrawn.
        itemView.post { refreshBoostButton(this) }
    }

    /**
     * Progress updates cause no redraw in this row.
     */
    override fun recordDuration(id: String, downloadTime: Long, total: Long, current: Long) {
    }

    /**
     * An auth result re-registers observers and refreshes the button state on the view's queue.
     * The DownloadManager check and the LiveData rules keep the repeated registration from adding
     * duplicates.
     */
    override fun onResult(status: GameOAuthStatus?) {
        itemView.post { refreshAfterAuth() }
    }

    //region Companion
    companion object {

        /**
         * Computed once, when the companion is initialized, and passed as the tag padding.
         */
        private val cardPaddingPx: Float = c0_2.a(4F).toFloat()

        /**
         * Each companion handler receives the holder explicitly and posts its work to that
         * holder's itemView. A config change only redraws the button and boost-time state.
         */
        private fun onConfigChanged(holder: GameItemViewHolder, config: GlobalConfig?) {
            holder.itemView.post { refreshConfig(holder) }
        }

        private fun refreshConfig(holder: GameItemViewHolder) {
            holder.updateButtonState()
        }

        private fun onBeanChanged(holder: GameItemViewHolder, bean: GameBean?) {
            holder.itemView.post { refreshAll(holder) }
        }

        /**
         * A change to the game bean refreshes the button state, the name, tag and label, and the
         * node selector.
         */
        private fun refreshAll(holder: GameItemViewHolder) {
            holder.updateButtonState()
            holder.updateTextInfo()
            holder.updateSelectNode()
        }

        private fun onBoostTimeChanged(holder: GameItemViewHolder, it: Long?) {
            holder.itemView.post { refreshBoostTime(holder) }
        }

        private fun refreshBoostTime(holder: GameItemViewHolder) {
            holder.updateButtonState()
        }

        private fun onFlagChanged(holder: GameItemViewHolder, it: Boolean?) {
            holder.itemView.post { refreshFlag(holder) }
        }

        /**
         * A change to the VIP flag re-evaluates only the banner and the bottom tips.
         */
        private fun refreshFlag(holder: GameItemViewHolder) {
            holder.updateHorizonBanner()
            holder.updateBottomTips()
        }
    }

    private fun refreshAfterAuth() {
        registerObservers()
        updateButtonState()
    }

    private fun refreshBoostButton(holder: GameItemViewHolder) {
        holder.updateButtonState()
    }

    /**
     * The observers are kept as fields so the same instances passed to observeForever can later be
     * passed to removeObserver. They are created during construction, before any registerObservers
     * call.
     */
    private val configObserver = Observer<GlobalConfig?> {
        onConfigChanged(this, it)
    }

    private val beanObserver = Observer<GameBean?> {
        onBeanChanged(this, it)
    }

    private val boostTimeObserver = Observer<Long?> {
        onBoostTimeChanged(this, it)
    }

    private val flagObserver = Observer<Boolean?> {
        onFlagChanged(this, it)
    }

    //endregion
}
