/*
 * Shows one row of the "my games" list: the game's icon, title, keyword and label tags, an action
 * button, and either an update shortcut or accumulated boost time, plus optional banner and tip
 * strips taken from cached operator data. The owner sets appInfo, actionType, showSelectArea and
 * selectCallback, then calls bind, and calls onAttached and onDetached as the row enters and
 * leaves the window. While attached, the holder listens to the download engine (keyed by download
 * URL) and the OAuth manager (keyed by package identifier); both callbacks post a refresh of the
 * update or time views. A "more" popup from the select-area icon offers switching boost area,
 * hiding the game and deleting the downloaded package.
 */
package com.zenlelix.rocket.moudle.mygame.item

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.w
import com.blankj.utilcode.util.y
import com.google.gson.JsonObject
import com.brirorex.analytics.AnalyticsEvent
import com.brirorex.analytics.PageInfo
import com.taptap.compat.download.DownloadManager as DownloadEngine
import com.taptap.compat.download.callback.DownloadCallback as DownloadStatusListener
import com.zenlelix.rocket.base.ext.ViewUtils
import com.zenlelix.rocket.base.rx.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.ext.AppNameUtils
import com.zenlelix.rocket.commonlibrary.ext.ContextExtensions
import com.zenlelix.rocket.commonlibrary.ext.ViewExtensions
import com.zenlelix.rocket.commonlibrary.oauth.GameOAuthListener
import com.zenlelix.rocket.commonlibrary.oauth.GameOAuthManager
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.commonlibrary.utils.TagStyleFactory
import com.zenlelix.rocket.commonlibrary.utils.ToastHelper
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView
import com.zenlelix.rocket.commonlibrary.widget.button.ActionButtonConfig
import com.zenlelix.rocket.commonlibrary.widget.button.ButtonScene
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.model.ActionStatus
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.presenter.GameActionButtonHandler
import com.zenlelix.rocket.download.status.AppActionHelper
import com.zenlelix.rocket.download.status.DownloadStatus
import com.zenlelix.rocket.moudle.mygame.adapter.GameBottomTipsAdapter
import com.zenlelix.rocket.moudle.mygame.adapter.GameHorizontalBannerAdapter
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.store.tap.GameLauncher
import com.zenlelix.rocket.store.tap.StoreLauncher
import app.download.DownloadInfo
import tap.download.task.DownloadStatus as StatusEvent

/**
 * Acts as its own download and OAuth listener, so the same instance is added and removed from both
 * managers; registration must be undone in onDetached or before a rebind.
 */
class GameViewHolder(itemView: View) : CommonViewHolder(itemView), DownloadStatusListener, GameOAuthListener {

    /**
     * Views are looked up once per holder and reused across every bind of recycled rows.
     */
    private val coverView: TapSimpleDraweeView = itemView.findViewById(R.id.mygame_iv_game_cover)
    private val nameView: TextView = itemView.findViewById(R.id.mygame_tv_game_name)
    private val tagsView: TapCompatTagTitleView = itemView.findViewById(R.id.mygame_normal_game_tags)
    private val actionButton: GameActionButton = itemView.findViewById(R.id.mygame_btn_game_action_new)
    private val timeIcon: ImageView = itemView.findViewById(R.id.mygame_iv_game_time)
    private val timeText: TextView = itemView.findViewById(R.id.mygame_tv_game_time)
    private val updateIcon: ImageView = itemView.findViewById(R.id.mygame_iv_game_download_update)
    private val updateText: TextView = itemView.findViewById(R.id.mygame_tv_game_download_update)
    private val selectAreaIcon: AppCompatImageView = itemView.findViewById(R.id.mygame_iv_select_area)
    private val bannerView: View = itemView.findViewById(R.id.mygame_horizontal_banner_view)
    private val bannerList: RecyclerView = itemView.findViewById(R.id.mygame_horizontal_banner_list)
    private val bottomTipsList: RecyclerView = itemView.findViewById(R.id.mygame_item_bottom_tips_list)
    private val bottomTipsAdapter: GameBottomTipsAdapter = GameBottomTipsAdapter()
    private val bannerAdapter: GameHorizontalBannerAdapter = GameHorizontalBannerAdapter()

    /**
     * Inputs for bind; callers assign these before calling bind, since bind and every listener
     * read them rather than taking arguments.
     */
    var appInfo: AppInfo = AppInfo()
    var actionType: Int = 0
    var showSelectArea: Boolean = false
    /**
     * Invoked from hideGame's confirm step with the hidden app, letting the list owner drop the
     * row.
     */
    var selectCallback: ((AppInfo) -> Unit)? = null

    /**
     * Rebuilds every view from appInfo; tags are cleared first so a recycled row does not keep the
     * previous game's tags.
     */
    fun bind() {
        coverView.setImage(
            appInfo.icon ?: AppUtil.getAppIcon(appInfo.identifier)
        )

        nameView.text = appInfo.title
        tagsView.clearTags()

        // Keyword tags come first, followed by at most one label tag from the package info, so tag
        // order follows this sequence.
        val keywords = GameLauncher.getAppKeywords(appInfo)
        keywords?.forEach {
            TagStyleFactory.createTagBuilder().also { builder ->
                builder.setText(it)
                builder.setMargin(0f)
                builder.setPadding(TAG_PADDING)
            }.build().let { tag -> tagsView.addTags(tag) }
        }

        // hasLabel is checked on the captured info, while the label is read again from appInfo;
        // both must be non-null for the label tag to appear.
        val info = appInfo.packageInfo
        if (info?.hasLabel() == true) {
            appInfo.packageInfo?.label()?.let {
                TagStyleFactory.createDefaultTag().also { builder ->
                    builder.setText(it)
                    builder.setMargin(0f)
                    builder.setPadding(TAG_PADDING)
                }.build().let { tag -> tagsView.addTags(tag) }
            }
        }

        // Placeholder title with transparent text so only the tags show
        tagsView.setTitle("0")
        // The tag view is updated and refreshed after the title is set so the new tags and title
        // are laid out together.
        tagsView.updateTags()
        tagsView.refresh()
        tagsView.setTextColor(0)

        // Update action button
        actionButton.bindData(appInfo, ActionButtonConfig(actionType, ButtonScene.MyGame))

        // Runs after the action button is bound; the status view depends on showSelectArea, which
        // updateSelectArea also reads.
        updateStatusViews()
        updateSelectArea()

        // Set up click listeners
        coverView.setOnClickListener {
            // Each click handler returns early on a repeated click, so rapid double taps open one
            // page or popup.
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            StoreLauncher.openTapGroup(itemView.context, appInfo.id)
        }

        selectAreaIcon.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            showMorePopup(selectAreaIcon, itemView)
        }

        updateIcon.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            runUpdateAction()
        }

        updateText.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            // The text runs the same update action as the icon.
            runUpdateAction()
        }

        // Banners and tips are rebuilt on every bind from GameInfoCache, so their contents follow
        // the cache at bind time.
        bindBanners()
        bindBottomTips()

        // onAttached only fires on attach, so a holder rebound while already on screen drops its
        // previous listeners and registers its listeners here.
        if (itemView.isAttachedToWindow) {
            unregisterListeners()
            registerListeners()
        }
    }

    /**
     * Logs the view event and starts listening; the listeners added here are the ones onDetached
     * removes.
     */
    fun onAttached() {
        trackClick()
        registerListeners()
    }

    fun onDetached() {
        unregisterListeners()
    }

    /**
     * The OAuth manager may report any package, so only changes for this row's identifier trigger
     * a refresh; post defers the view work to the view's message queue.
     */
    override fun onOAuthStatusChanged(appId: String?, pkg: String?, status: GameOAuthStatus?) {
        if (pkg == appInfo.identifier) {
            itemView.post { updateStatusViews() }
        }
    }

    /**
     * Download listeners are registered per URL, so events arrive only for this row's download and
     * are not filtered again here.
     */
    override fun onStatusChanged(id: String, status: StatusEvent, downloadInfo: DownloadInfo?) {
        itemView.post { updateStatusViews() }
    }

    /**
     * Progress is ignored; the row only reacts to status transitions.
     */
    override fun onProgress(id: String, downloaded: Long, total: Long, speed: Long) {}

    /**
     * Update states show the update icon and text in place of the time views; all other states
     * hide the update views and show boost time only when the select area is enabled and a cached
     * game exists.
     */
    private fun updateStatusViews() {
        when (AppActionHelper.getAppStatus(appInfo, itemView.context)) {
            DownloadStatus.Update,
            DownloadStatus.ExistedUpdate,
            DownloadStatus.PauseUpdate -> {
                ViewUtils.visible(updateIcon)
                ViewUtils.visible(updateText)
                ViewExtensions.hide(timeIcon)
                ViewExtensions.hide(timeText)
            }
            else -> {
                ViewExtensions.hide(updateIcon)
                ViewExtensions.hide(updateText)
                if (showSelectArea && hasGame()) {
                    ViewUtils.visible(timeIcon)
                    ViewUtils.visible(timeText)
                    // Boost time is in seconds
                    val boostTime = findGame()?.totalBoostTime() ?: 0L
                    // Worked values: 7200 s gives "2" hours; exactly 3600 s is not above the
                    // limit, so it shows 60 minutes; 150 s gives 2 minutes; 59 s rounds down to 0
                    // minutes and shows the no-boost-time text.
                    if (boostTime > 3600) {
                        val hour = boostTime / 3600
                        timeText.text = StringResolver.getFormattedString(R.string.myGamesListHourUnit, "$hour")
                    } else {
                        val minute = boostTime / 60
                        timeText.text = if (minute == 0L) {
                            StringResolver.getFormattedString(R.string.mygame_no_boost_time)
                        } else {
                            StringResolver.getFormattedString(R.string.myGamesListMinuteUnit, "$minute")
                        }
                    }
                } else {
                    ViewExtensions.hide(timeIcon)
                    ViewExtensions.hide(timeText)
                }
            }
        }
    }

    /**
     * Turns the current update state into the matching action status and hands the click to a new
     * GameActionButtonHandler; any non-update state is passed as Pending.
     */
    private fun runUpdateAction() {
        AppActionHelper.getAppStatus(appInfo, itemView.context).let {
            val type = when (it) {
                DownloadStatus.Update -> ActionStatus.Download()
                DownloadStatus.ExistedUpdate -> ActionStatus.Existed()
                DownloadStatus.PauseUpdate -> ActionStatus.Pause()
                else -> ActionStatus.Pending()
            }
            GameActionButtonHandler().onButtonClick(updateIcon, appInfo, findGame(), type, null)
        }
    }

    /**
     * Stores the URL actually registered, so removal uses the same key even if appInfo or its
     * downloadUrl changes before unregisterListeners runs.
     */
    private var registeredUrl: String? = null

    private fun hasGame() = findGame() != null

    /**
     * Looks up the cached state by package identifier and returns its parent game, or null when
     * nothing is cached.
     */
    private fun findGame(): GameBean? {
        return GameInfoCache.getGameState(appInfo.identifier)?.getParentGame()
    }

    /**
     * Wraps the boost-area switch in the login requirement, passing an AppLaunchAction for this
     * app.
     */
    private fun launchWithLogin(appInfo: AppInfo) {
        AppUtil.requireLogin(
            launchAction = AppLaunchAction(appInfo)
        )
    }

    /**
     * A download listener is added only when a URL exists and an OAuth listener only when an
     * identifier exists; the status check and view refresh run before the listener is added, so
     * the row reflects the present state immediately.
     */
    private fun registerListeners() {
        appInfo.downloadUrl?.let {
            registeredUrl = it
            DownloadEngine.instance().addListener(it, this)
        }
        appInfo.identifier?.let {
            GameOAuthManager.instance().checkStatus(appInfo)
            updateStatusViews()
            GameOAuthManager.instance().addListener(it, this)
        }
    }

    /**
     * Clears registeredUrl after removing, so a second call does not remove again; the OAuth
     * removal takes only the listener, not the identifier.
     */
    private fun unregisterListeners() {
        registeredUrl?.let { DownloadEngine.instance().removeListener(it, this) }
        registeredUrl = null
        appInfo.identifier?.let {
            GameOAuthManager.instance().removeListener(this)
        }
    }

    /**
     * confirm holds the hide steps: a one-time toast while the tips setting is on, the select
     * callback, a "Hide" click event, and AppActionHelper.delete.
     */
    fun hideGame(view: TextView) {
        val confirm = {
            if (AppSettings.isShowHideGameTips()) {
                ToastHelper.showLongToast(R.string.mygame_hide_game_toast_content)
                AppSettings.setShowHideGameTips(false)
            }

            selectCallback?.invoke(appInfo)

            AnalyticsEvent().apply {
                setPage(ContextExtensions.findActivity(view.context)?.let { AppNameUtils.pageName(it) })
                setAction("Hide")
                setType("Game")
                setId(appInfo.id)
                sendClick()
            }
            AppActionHelper.delete(appInfo)
        }

        // When the dialog setting is off, the hide runs at once with no confirmation.
        if (!AppSettings.isHidePlayedGameDialog()) {
            confirm()
            return
        }

        val dialogTitle: String = StringResolver.getFormattedString(com.zenlelix.rocket.commonlibrary.R.string.mygame_hide_game)
        val dialogDesc: String = StringResolver.getFormattedString(R.string.mygame_hide_game_dialog_content)
        val dialogCancel: String = StringResolver.getFormattedString(com.zenlelix.rocket.commonlibrary.R.string.user_setting_exit_dialog_button_cancel)
        val dialogConfirm: String = StringResolver.getFormattedString(com.zenlelix.rocket.commonlibrary.R.string.user_setting_exit_dialog_button_sure)
        val dialogCheckbox: String = StringResolver.getFormattedString(com.zenlelix.rocket.commonlibrary.R.string.dialog_confirm_not_remind_again)

        // If no activity is returned, no dialog is shown and confirm is never run.
        val activity = com.blankj.utilcode.util.a.c()
        if (activity != null) {
            DialogHelper.showConfirmDialog(
                activity,
                dialogTitle,
                dialogDesc,
                dialogConfirm,
                dialogCancel,
                false,
                dialogCheckbox,
                { result: Boolean? ->
                    AnalyticsEvent().apply {
                        setAction("Popup")
                        setType("Popup")
                        setId(
                            JsonObject().also { object_ ->
                                object_.addProperty("Title", dialogTitle)
                                object_.addProperty("Content", dialogDesc)
                                object_.addProperty("Confirm", dialogConfirm)
                                object_.addProperty("Cancel", dialogCancel)
                                object_.addProperty("DontRemindMeTag", dialogCheckbox)
                                object_.addProperty("Success", true)
                            }.toString()
                        )
                        sendClick()
                    }
                    // A true checkbox result turns off both the hide tips and the hide dialog, so
                    // later hides skip the dialog and the toast; a false result turns both on; a
                    // null result leaves them unchanged.
                    result?.let { isSelect ->
                        AppSettings.setShowHideGameTips(!isSelect)
                        AppSettings.setHidePlayedGameDialog(!isSelect)
                    }
                    confirm()
                }
            )
        }
    }

    /**
     * Set on the popup's root view so a tap on its empty area closes the popup.
     */
    private class DismissPopupListener(private val popupWindow: PopupWindow) : View.OnClickListener {
        override fun onClick(v: View) {
            popupWindow.dismiss()
        }
    }

    /**
     * True only when cached state exists and reports multiple areas; a missing cache entry counts
     * as a single area.
     */
    private fun hasMultiArea(): Boolean {
        return GameInfoCache.getGameState(appInfo.identifier)?.getGameIsMultiArea() == true
    }

    private fun showMorePopup(mView: View, layout: View) {
        AppActionHelper.getAppStatus(appInfo, layout.context)
        // Holds the anchor's window coordinates; index 1 is the top edge used for the placement
        // check below.
        val mLocations = IntArray(2)
        mView.getLocationInWindow(mLocations)

        // 加载更多弹窗布局
        val contentView = LayoutInflater.from(layout.context)
            .inflate(R.layout.mygame_layout_more_popwindow, null)

        // 切换加速区域 隐藏游戏 删除安装包
        val switchBoost = contentView.findViewById<TextView>(R.id.mygame_switch_boost_area)
        val hideGame = contentView.findViewById<TextView>(R.id.mygame_hide_game)
        val downloadDelete = contentView.findViewById<TextView>(R.id.mygame_download_delete)

        // The delete entry appears only when a downloaded package exists.
        if (AppActionHelper.hasDownloaded(appInfo)) {
            ViewUtils.visible(downloadDelete)
        } else {
            ViewUtils.gone(downloadDelete)
        }

        // 下载中不展示切换多区域
        if (AppActionHelper.hasDownloading(appInfo)) {
            ViewUtils.gone(switchBoost)
        } else {
            ViewUtils.visible(switchBoost)
            if (hasMultiArea()) {
                // A null identifier is checked as an empty package name.
                if (!AppUtil.isPackageInstalled(layout.context, appInfo.identifier ?: "")) {
                    ViewUtils.gone(switchBoost)
                }
            } else {
                ViewUtils.gone(switchBoost)
            }
        }

        // The content is measured before showing so its height can decide whether the popup opens
        // above or below the anchor.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(w.a(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(w.b(), View.MeasureSpec.AT_MOST)
        )
        val popupHeight = contentView.measuredHeight

        // PopupWindow
        val popupWindow = PopupWindow(layout.context)
        popupWindow.contentView = contentView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // A background drawable is set together with outside-touchable so taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())

        // Show
        if (mLocations[1] + mView.height + popupHeight - AppUtil.dpToPx(28).toInt() > w.b()) {
           // 上方弹出
            popupWindow.showAsDropDown(
                mView,
                0,
                AppUtil.dpToPx(28).toInt() - popupHeight - mView.height
            )
        } else {
            // 下方弹出
            popupWindow.showAsDropDown(
                mView,
                0,
                -AppUtil.dpToPx(28).toInt()
            )
        }

        // 点击空白区域关闭
        contentView.setOnClickListener(DismissPopupListener(popupWindow))

        // OnClick
        switchBoost.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            popupWindow.dismiss()
            launchWithLogin(appInfo)
        }

        hideGame.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            popupWindow.dismiss()
            hideGame(hideGame)
        }

        downloadDelete.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            popupWindow.dismiss()
            AppActionHelper.delete(appInfo)
        }
    }

    /**
     * Sends a GameView view event with the parent game id on attach; nothing is sent when no
     * cached game exists.
     */
    private fun trackClick() {
        findGame()?.let {
            val parentGameId = it.parentGameId().toString()
            AnalyticsEvent().apply {
                setPage(PageInfo.currentPageName())
                setAction("GameView")
                setType("Game")
                setId(parentGameId)
                sendView()
            }
        }
    }

    private fun updateSelectArea() {
        if (showSelectArea) {
            ViewUtils.visible(selectAreaIcon)
        } else {
            ViewUtils.gone(selectAreaIcon)
        }
    }

    /**
     * Hidden first so a recycled row without banners does not show the previous game's; the
     * adapter is attached on the first bind and only notified on later ones.
     */
    private fun bindBanners() {
        ViewUtils.gone(bannerView)
        GameInfoCache.getGameState(appInfo.identifier)
            ?.getParentGame()?.let { gameBean ->
                GameInfoCache.getOperator(gameBean.gameId().toString())?.let {
                    if (!it.banners().isNullOrEmpty()) {
                        ViewUtils.visible(bannerView)
                        bannerAdapter.setItems(it.banners() ?: emptyList())
                        bannerAdapter.setSource(appInfo.id)
                        if (bannerList.adapter == null) {
                            bannerList.adapter = bannerAdapter
                        } else {
                            bannerAdapter.notifyDataSetChanged()
                        }
                    }
                }
        }
    }

    /**
     * Only the first bottom tip is shown; subList(0, 1) is reached only after the list is known to
     * be non-empty.
     */
    private fun bindBottomTips() {
        ViewUtils.gone(bottomTipsList)
        GameInfoCache.getGameState(appInfo.identifier)
            ?.getParentGame()?.let { gameBean ->
                GameInfoCache.getOperator(gameBean.gameId().toString())?.let {
                    if (!it.bottomTips().isNullOrEmpty()) {
                        ViewUtils.visible(bottomTipsList)
                        val lastItem  = it.bottomTips()?.subList(0, 1) ?: emptyList()
                        bottomTipsAdapter.setItems(lastItem)
                        bottomTipsAdapter.setSource(appInfo.id)
                        if (bottomTipsList.adapter == null) {
                            bottomTipsList.adapter = bottomTipsAdapter
                        } else {
                            bottomTipsAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
    }

    companion object {
        /**
         * Computed once for all holders and applied to every tag built in bind.
         */
        private val TAG_PADDING = y.a(4f).toFloat()
    }
}
