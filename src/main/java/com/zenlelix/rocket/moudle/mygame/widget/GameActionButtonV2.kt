/*
 * Drives one game action button whose label and click behaviour follow the game's install state,
 * boost state and store data. The appInfo setter and the attach lifecycle subscribe to a
 * per-package LiveData from BoosterButtonStore. Each update rebuilds a GameActionButtonState in
 * refreshDataState. The dataState setter recomputes an ActionState only when the state changes,
 * and the actionState setter redraws the label through updateActionView. Boost callbacks from
 * BriroRex and install events from InstallStateNotifier patch that same state with copy(). Clicks
 * dispatch on the current ActionState and report the game to onClicked afterwards.
 */
package com.zenlelix.rocket.moudle.mygame.widget

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.a
import com.blankj.utilcode.util.d
import com.brirorex.analytics.AnalyticsEvent
import com.taptap.support.bean.app.AppInfo
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.extension.ViewVisibility
import com.zenlelix.rocket.booster.button.BoosterButtonData
import com.zenlelix.rocket.booster.button.BoosterButtonStore
import com.zenlelix.rocket.commonlibrary.R as CommonR
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.build.BoostRouter
import com.zenlelix.rocket.commonlibrary.build.LoginResultListener
import com.zenlelix.rocket.commonlibrary.build.MyGameRouter
import com.zenlelix.rocket.commonlibrary.build.UserRouter
import com.zenlelix.rocket.commonlibrary.config.GameBoosterManager
import com.zenlelix.rocket.commonlibrary.config.InstallStateNotifier
import com.zenlelix.rocket.commonlibrary.util.FeatureFlags
import com.zenlelix.rocket.commonlibrary.util.LanguageSettingsHelper
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.commonlibrary.view2.findActivity
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl2
import com.zenlelix.rocket.commonlibrary.view2.invisible
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.BoosterReport
import com.zenlelix.rocket.brirorex.aidl.PingInfo
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.listener.BoosterListener

/**
 * Implements View.OnClickListener itself so each redraw can re-register the view as its own click
 * handler, and BoosterListener so BriroRex can push boost events while the view is attached.
 */
class GameActionButtonV2 : LinearLayout, View.OnClickListener, BoosterListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated before the first updateActionView, because that method finds
     * ivGameAction, tvGameAction and gameActionContainer by id; the first draw uses the default
     * View state.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.mygame_btn_game_action, this, true)
        updateActionView()
    }

    // 进来后先拿 AppInfo
    var appInfo: AppInfo? = null
        set(value) {
            // The liveData getter resolves by the current appInfo package, so the observer must be
            // removed before the field changes, or it would stay on the old package's LiveData;
            // while detached nothing is registered, and onAttachedToWindow subscribes later.
            if (isAttachedToWindow) liveData?.removeObserver(dataObserver)
            field = value
            if (isAttachedToWindow) liveData?.observeForever(dataObserver)
            // Recomputes at once, so the button reflects the new app even before its LiveData
            // emits.
            refreshDataState()
        }

    /**
     * Invoked at the end of every onClick with the current game, which may be null, whatever the
     * login outcome.
     */
    var onClicked: ((game: GameInfo?) -> Unit)? = null

    /**
     * Relies on data-class equality: assigning an equal state, such as copy(isBoosting = true)
     * while already boosting, skips refreshActionState.
     */
    private var dataState: GameActionButtonState = GameActionButtonState()
        set(value) {
            if (value != field) {
                field = value
                refreshActionState()
            }
        }

    /**
     * Its ordinal plus one is passed to the login check as the source page: MyGame gives 1,
     * Discover 2, Search 3.
     */
    var fromPage: FromPage = FromPage.MyGame

    /**
     * Every assignment redraws, even with the same value; refreshActionState filters out unchanged
     * states before assigning.
     */
    var actionState: ActionState = ActionState.View
        set(value) {
            field = value
            updateActionView()
        }


    enum class FromPage {
        MyGame, Discover, Search
    }


    //UI 的状态
    enum class ActionState(val value: Int) {
        Boosting(1), // 正在加速中,显示停止加速,和正在加速中
        BoosterPlay(2), // 已经安装,有游戏数据,但当前没有加速它
        Play(3), // 已经安装,打开游戏
        Get(4), // 未安装, 且游戏有下载链接 显示 获取游戏
        View(5), // 未安装,且游戏没有下载链接 显示 游戏详情

    }

    /**
     * 根据 AppInfo 的包名获取游戏数据
     */

    private val liveData: MutableLiveData<BoosterButtonData>?
        get() = BoosterButtonStore.shared.getLiveData(appInfo?.packageName)


    // 只有充分了解游戏之后，才知道应该是什么样的按钮
    private fun refreshDataState() {
        // Without appInfo there is nothing to look up, so the state is reset.
        if (appInfo == null) {
            dataState = GameActionButtonState()
            return
        }

        // If the store has no data yet, only the install state is set; dataObserver calls this again
        // when a value arrives.
        val gameData: BoosterButtonData = liveData?.value ?: run {
            dataState = GameActionButtonState(isInstalled = isAppInstalled())
            return
        }

        // parentGame drives the download checks and analytics ids, while the ids in gameList are
        // matched against the boosting game in containsBoosterGame and onBoostStart.
        val game = gameData.parentGame

        val isInstalled = isAppInstalled()

        val gameList = gameData.gameList
        val isBoosting = containsBoosterGame(gameList) // 是否正在加速

        dataState = GameActionButtonState(isBoosting,isInstalled,game,gameList)
    }

    // game boost state changed
    private fun refreshActionState() {
        val next = computeActionState()
        // Guards the actionState setter, which would otherwise redraw and reset the click listener
        // on every data change.
        if (actionState != next) {
            actionState = next
        }
    }




    /**
     * 计算UI 显示的状态
     */
    private fun computeActionState(): ActionState {
        // Checked in order, so an installed app with no store data is Play even while boosting.
        // Installed with a game and not boosting gives BoosterPlay; installed and boosting with a
        // game gives Boosting; not installed gives Get with a usable download, otherwise View.
        val state = dataState
        // 已经安装,没数据
        if (state.isInstalled && state.game == null) {
            return ActionState.Play
        }
        // 已经安装 不是加速游戏 有数据
        else if (state.isInstalled && state.game != null && !state.isBoosting) {
            return ActionState.BoosterPlay
        }else if (state.isInstalled && state.isBoosting) {
            return ActionState.Boosting
        }
        // 未安装 可以下载
        else if (!state.isInstalled && canDownload()) {
            return ActionState.Get
        }
        // 未安装 不能下载
        else if (!state.isInstalled && !canDownload()) {
            return ActionState.View
        }
        return ActionState.View
    }

    private fun canDownload(): Boolean {
        // Get needs all of these: a downloadBean on the parent game, the download flag on, its can
        // flag true, and non-blank url and size. A bean with a url but a blank size yields View.
        val downloadBean = dataState.game?.downloadBean
        return  downloadBean != null &&
                FeatureFlags.isDownloadEnabled() &&
                downloadBean.can &&
                !downloadBean.url.isBlank() &&
                !downloadBean.size.isBlank()
    }


    /**
     * 判断游戏是否已安装
     */
    private fun isAppInstalled(): Boolean {
        // The app counts as installed only when the package manager returns a launch intent for
        // it, so a package without a launchable activity is treated as not installed; a null
        // appInfo or package name gives false.
        return appInfo?.packageName?.let { pkg ->
            if (BaseApplication.instance.packageManager.getLaunchIntentForPackage(pkg) == null) {
                return false
            } else {
                return true
            }
        } ?: false
    }

    private fun showDownloadDialog() {
        // Does nothing when appInfo is null.
        appInfo?.let { contact ->
            BoostRouter.openBoostWindow(context, contact,false,false)
        }
    }

    private fun launchApp() {
        appInfo?.let {
            // Any exception from the call is caught and dropped, so a failed launch gives no
            // feedback.
            runCatching {
                d.d(it.packageName)
            }

        }
    }




    /**
     * 根据 actionState 刷新按钮的显示
     * */
    private fun updateActionView() {
        // The View branch may hide the button afterwards, so it is made visible again on every
        // redraw.
        ViewVisibility.show(this)
        // Clears the label and icon, so states that don't set the icon leave it hidden; the click
        // listener it removes is restored on the next line.
        resetActionView()
        setOnClickListener(this)

        when (actionState) {
            // Both boost states share the icon and the same label; they differ only in what
            // onClick does.
            ActionState.Boosting,ActionState.BoosterPlay -> {
                ViewVisibility.show(findViewById<ImageView>(R.id.ivGameAction))
                findViewById<LinearLayout>(R.id.gameActionContainer).gravity = Gravity.CENTER_VERTICAL
                findViewById<TextView>(R.id.tvGameAction).text = LanguageSettingsHelper.getString(CommonR.string.myGamesListButtonTextBoostingAndStart)
            }

            ActionState.Play -> {
                findViewById<LinearLayout>(R.id.gameActionContainer).gravity = Gravity.CENTER
                findViewById<TextView>(R.id.tvGameAction).text = LanguageSettingsHelper.getString(CommonR.string.myGamesListButtonTextStart)
            }

            ActionState.Get -> {
                findViewById<LinearLayout>(R.id.gameActionContainer).gravity = Gravity.CENTER
                findViewById<TextView>(R.id.tvGameAction).text = LanguageSettingsHelper.getString(CommonR.string.myGamesListButtonTextBoostingDownload)
            }

            ActionState.View -> {
                findViewById<LinearLayout>(R.id.gameActionContainer).gravity = Gravity.CENTER
                findViewById<TextView>(R.id.tvGameAction).text = LanguageSettingsHelper.getString(CommonR.string.myGamesListButtonTextBoostingBrowse)
                // With the hint flag on, the View state is made invisible after its label is set.
                if (FeatureFlags.isHintEnabled()) {
                    invisible(this)
                }
            }
        }


    }

    private fun resetActionView() {
        findViewById<TextView>(R.id.tvGameAction).text = ""
        ViewVisibility.hide(findViewById<ImageView>(R.id.ivGameAction))
        setOnClickListener(null)
    }



    //region  Event Observer

//1. booster listener
//2. installed Listener
//3. liveData observer

    private val dataObserver = Observer<BoosterButtonData> {
        // 数据变化
        refreshDataState()
    }

    /**
     * Registers all three event sources on attach, and onDetachedFromWindow removes the same
     * three; liveData resolves from the appInfo at this moment.
     */
    override fun onAttachedToWindow() {
        BriroRex.addGameBoosterListener(this)
        InstallStateNotifier.addObserver(downloadObserver)
        liveData?.observeForever(dataObserver)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        BriroRex.removeGameBoosterListener(this)
        InstallStateNotifier.removeObserver(downloadObserver)
        liveData?.removeObserver(dataObserver)
        super.onDetachedFromWindow()
    }

    override fun onNetworkChange(enable: Boolean, companyEnable: Boolean) {}

    /**
     * Only a boost of a game whose id is in gameList marks this button as boosting: with ids [10,
     * 11], gameId 11 sets isBoosting and 12 is ignored.
     */
    override fun onBoostStart(gameId: Long) {
        val gameList = dataState.gameList.map {
            it.id
        }
        if (gameList.contains(gameId)) {
            dataState = dataState.copy(isBoosting = true)
        }
    }

    override fun onBoostPrepared() {}

    override fun onBoostError(error: BoosterError, t: Throwable?) {
        // Any boost error clears isBoosting without checking which game failed; onBoostStop below
        // does the same.
        dataState = dataState.copy(isBoosting = false)
    }

    override fun onBoostTimeUpdate(elapse: Long, total: Long, ping: PingInfo) {}

    override fun onBoostStop(report: BoosterReport?) {
        dataState = dataState.copy(isBoosting = false)
    }

    override fun onBoostReloadStart(gameId: Long) {}

    override fun onBoostConnecting(state: Int, timeout: Int) {}

    /**
     * Matches the exact package name against appInfo; events for other packages are ignored.
     */
    private val installedCallback  : (String) -> Unit = {
        if (it == appInfo?.packageName) {
            dataState = dataState.copy(isInstalled = true)
        }
    }

    private val uninstalledCallback  : (String) -> Unit = {
        if (it == appInfo?.packageName) {
            dataState = dataState.copy(isInstalled = false)
        }
    }

    private val downloadObserver = object : Observer<InstallStateNotifier.InstallState> {
        override fun onChanged(state: InstallStateNotifier.InstallState) {
            if (state.isInstalled) {
                this@GameActionButtonV2.installedCallback(state.packageName)
            } else {
                this@GameActionButtonV2.uninstalledCallback(state.packageName)
            }
        }
    }


//#endregion


//region ClickAction

    override fun onClick(v: View?) {
        when (actionState) {
            ActionState.Play -> {
                // While any boost runs, the game is launched from the switch dialog, after the
                // boost is stopped, unless the boosting game's info is not found.
                if (BriroRex.isBooster()) {
                    val boostGame = MyGameRouter.getGameInfo(BriroRex.boosterGameId())
                    if (boostGame != null) {
                        showChangeGameDialog(boostGame) {
                            GameBoosterManager.stopBooster()
                            launchApp()
                        }
                    } else {
                        launchApp()
                    }
                } else {
                    launchApp()
                }
                // Sent as soon as the launch path is chosen, even while a dialog is still waiting;
                // the game id prefers appInfo.appId, then the game's tapId.
                AnalyticsEvent().apply {
                    setScreenUrl(context?.findActivity()?.getScreenUrl2())
                    eventType("ButtonClick")
                    setClickName("ClickPlay")
                    setGameId(appInfo?.appId ?: dataState.game?.tapId?.toString())
                }.send()


            }
            ActionState.Get -> {
                // For a logged-in user the game page opens at once; otherwise it opens only after
                // a successful login.
                runAfterLogin {
                    openGamePage()
                }
            }
            ActionState.View -> {
                // View needs no login; a dialog asks before opening the game page.
                showGetGameDialog()
            }
            ActionState.Boosting -> {
                runAfterLogin {
                    // Stops by the first channel's package name; with no game or no channels a
                    // null package is passed.
                    FeatureFlags.stopBoosterByPkg(dataState.game?.channels?.firstOrNull()?.packageName)
                }
                AnalyticsEvent().apply {
                    setScreenUrl(context?.findActivity()?.getScreenUrl2())
                    eventType("ButtonClick")
                    setClickName("ClickBoost")
                    setGameId(dataState.game?.id?.toString())
                }.send()
            }
            ActionState.BoosterPlay -> {
                runAfterLogin {
                    openGamePageOrStop()
                }
                AnalyticsEvent().apply {
                    setScreenUrl(context?.findActivity()?.getScreenUrl2())
                    eventType("ButtonClick")
                    setClickName("ClickBoost")
                    setGameId(dataState.game?.id?.toString())
                }.send()
            }

        }
        onClicked?.invoke(dataState.game)
    }

    private fun openGamePage() {
        // Returns silently when there is no game data or no context.
        val info = dataState.game ?: return
        val contact =context ?: return
        MyGameRouter.openGamePage(contact, info)
    }

    private fun openGamePageOrStop() {
        // 正在加速其他游戏时, 先确认是否切换
        if (BriroRex.isBooster()) {
            val boosterGameId = BriroRex.boosterGameId()
            val game = dataState.game
            // The switch dialog appears only when the boosted game differs from this one, or this
            // one has no data, and the boosted game's info can be found; otherwise the boost
            // window opens directly.
            if (game == null || boosterGameId != game.id) {
                val boostGame = MyGameRouter.getGameInfo(boosterGameId)
                if (boostGame != null) {
                    showChangeGameDialog(boostGame) {
                        showDownloadDialog()
                    }
                    return
                }
            }
        }
        showDownloadDialog()
    }

    private fun runAfterLogin(block: () -> Unit) {
        // A null user data interface counts as logged out.
        if (UserRouter.getUserDataInterface()?.isLoggedIn() == true) {
            block()
        } else {
            a.b()?.let { act ->
                val action = if (actionState == ActionState.Get) "byDownload" else "byBoostClick"
                val params = action
                // The action is "byDownload" for Get and "byBoostClick" otherwise, and the game id
                // falls back to 0 without data. On login failure or cancel the block is dropped,
                // so the user must click again.
                UserRouter.checkLoginState(act, params, false, fromPage.ordinal + 1, dataState.game?.id ?: 0L, dataState.game?.tapId, object : LoginResultListener {
                    override fun onLoginSuccess() {
                        block()
                    }

                    override fun onLoginFailure() {

                    }

                    override fun onLoginCancel() {

                    }
                })
            }
        }
    }

    private fun showGetGameDialog() {
        (a.b())?.let { act ->
            dataState.game?.let { info ->
                val alertDiscoveryGetGameContent = BaseApplication.instance.getString(CommonR.string.alertDiscoveryGetGameContent)
                val alertDiscoveryGetGameButtonTextOK = BaseApplication.instance.getString(CommonR.string.alertDiscoveryGetGameButtonTextOK)
                val alertDiscoveryGetGameButtonTextCancel = BaseApplication.instance.getString(CommonR.string.alertDiscoveryGetGameButtonTextCancel)
                // Shown only when game data exists; OK opens the game page for that game and
                // cancel does nothing.
                DialogHelper.showDialogOnce(
                        activity = act,
                        title = null,
                        message = alertDiscoveryGetGameContent,
                        okText = alertDiscoveryGetGameButtonTextOK,
                        cancelText = alertDiscoveryGetGameButtonTextCancel,
                        okAction = DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                            MyGameRouter.openGamePage(act, info)
                        },
                        noAction = DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->

                        }
                )
            }
        }
    }

    private fun containsBoosterGame(list: List<GameInfo>): Boolean {
        // True when the boosted game id matches any id in the list; an empty list gives false.
        return list.map { it.id }.contains(BriroRex.boosterGameId())
    }

    /**
     * 显示 切换游戏加速
     */
    private fun showChangeGameDialog(game: GameInfo, block: () -> Unit) {
        (a.b())?.let { act ->
            val mygames_dialog_tips_title = BaseApplication.instance.getString(CommonR.string.alertMyGamesChangeGameTitle)
            // The message is formatted with the boosted game's name; OK runs block, and cancel
            // drops it.
            val mygames_dialog_tips_content = BaseApplication.instance.getString(CommonR.string.alertMyGamesChangeGameContent, game.name)
            val mygames_dialog_tips_btn1 = BaseApplication.instance.getString(CommonR.string.alertMyGamesChangeGameButtonTextOK)
            val mygames_dialog_tips_btn2 = BaseApplication.instance.getString(CommonR.string.alertMyGamesChangeGameButtonTextCancel)
            DialogHelper.showDialogOnce(act, mygames_dialog_tips_title, mygames_dialog_tips_content, mygames_dialog_tips_btn1, mygames_dialog_tips_btn2, DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                block()
            }, DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->

            })
        }
    }


//#endregion




}


/**
 * Immutable snapshot: callbacks replace it through copy so the dataState setter can compare old
 * and new values. The defaults describe an app with no data that is neither installed nor
 * boosting.
 */
data class GameActionButtonState(
        val isBoosting: Boolean = false,
        val isInstalled: Boolean = false,
        val game: GameInfo? = null,
        val gameList: List<GameInfo> = emptyList()
)
