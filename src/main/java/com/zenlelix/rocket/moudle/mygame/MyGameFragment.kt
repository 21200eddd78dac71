/*
 * Shows the user's game list page. onCreateView binds the views. onViewCreated then calls
 * setupViews to wire the adapter, the recycler animation and the click handlers, and
 * observeGameList to follow pageModel.state. Lists emitted by the model go through
 * RecyclerAnimator, and after every emission the sort bar is made scrollable or pinned depending
 * on whether the adapter has items. The login listener and the account-info observer are
 * registered during view setup and removed in onDestroy, which also clears the page model's weak
 * reference back to this fragment.
 */
package com.zenlelix.rocket.moudle.mygame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.brirorex.analytics.AnalyticsEvent
import com.brirorex.analytics.PageInfo
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.base.ext.hide
import com.zenlelix.rocket.base.ext.show
import com.zenlelix.rocket.base.rx.ClickThrottle
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.ServerConfig
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfoDto
import com.zenlelix.rocket.commonlibrary.config.DisplayMode
import com.zenlelix.rocket.commonlibrary.ext.invisible
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import com.zenlelix.rocket.commonlibrary.livedata.StateHolder
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView
import com.zenlelix.rocket.commonlibrary.net.recycler.listener.RefreshListener
import com.zenlelix.rocket.commonlibrary.action.DiscoveryActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.service.login.LoginListener
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.moudle.mygame.adapter.GameAdapter
import com.zenlelix.rocket.moudle.mygame.anim.RecyclerAnimator
import com.zenlelix.rocket.moudle.mygame.item.MyGameStateView
import com.zenlelix.rocket.moudle.mygame.viewmodle.MyGamePageModel
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.brirorex.BriroRex
import java.lang.ref.WeakReference

class MyGameFragment : CommonBaseFragment(), LoginListener {

    companion object {
        fun newInstance(): MyGameFragment = MyGameFragment()
    }
    
    private var gameListView: TapCommonListView? = null
    private var loginTipsView: View? = null

    private var orderView: View? = null
    private var orderTipsText: TextView? = null
    private var searchIcon: ImageView? = null

    private var sortAppBar: AppBarLayout? = null // 排序控制区域
    private var hidePlayedSwitch: View? = null
    private var hidePlayedIcon: ImageView? = null
    private var orderTouchView: View? = null
    private var gameAdapter: GameAdapter? = null
    /**
     * The model gets only a weak reference to this fragment, and onDestroy clears that reference.
     */
    private var pageModel: MyGamePageModel = MyGamePageModel(WeakReference(this))


    /**
     * Read back as screenUrl for the page URL of the sort and lite-mode analytics events.
     */
    override fun getScreenUrl(): String = PageInfo.myGamePage

    private fun observeGameList() {
        val userLogin = UserRouter.userDataInterface
        // Makes this fragment receive onLogout, onComplete and onLoginSuccess; unregisterObservers
        // removes it again.
        userLogin?.addLoginListener(this)

        // Bound to the view lifecycle, so emissions stop once the view is destroyed even though
        // the fragment may live on.
        pageModel.state.observe(viewLifecycleOwner, Observer {
            // actions 1 and 2 carry a new list; action 1 also scrolls back to the top
            if (it.action == 1 || it.action == 2) {
                val list = it.model as? List<*>
                if (list != null) {
                    // A model that is not a List is ignored, and the animator keeps its current
                    // list.
                    RecyclerAnimator.instance.updateList(list)
                }
                if (it.action == 1) {
                    gameListView?.controller?.recyclerView?.scrollToPosition(0)
                    sortAppBar?.setExpanded(true)
                }
            }
            // This runs for every emission, not only list actions. With no adapter, itemCount is
            // null, which is not 0, so the bar stays scrollable.
            if (currentAdapter()?.itemCount == 0) {
                applyOrderScroll(false)
            } else {
                applyOrderScroll(true)
            }
        })

    }

    private fun applyOrderScroll(canScroll: Boolean) {
        // On the Google Play channel the sort bar is left alone; updateOrderText has already
        // hidden it there.
        if (AppUtil.isGooglePlayChannel()) return

        if (canScroll) {
            orderView?.show()

            (orderView?.layoutParams as? AppBarLayout.LayoutParams)?.apply {
                // SCROLL makes the bar leave with the list, ENTER_ALWAYS brings it back on any
                // downward scroll, and SNAP settles it fully shown or fully hidden.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        } else {
            // Invisible keeps the bar's space, and flags of 0 pin it expanded while the list is
            // empty.
            orderView?.invisible()
            sortAppBar?.setExpanded(true)
            (orderView?.layoutParams as? AppBarLayout.LayoutParams)?.apply {
                scrollFlags = 0
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mygame_fragment_mygame_new, container, false)
        gameListView = view.findViewById(R.id.game_recyclerView)
        orderView = view.findViewById(R.id.game_list_order)
        orderTouchView = view.findViewById(R.id.game_list_order_touch)

        loginTipsView = view.findViewById(R.id.game_login_tips_view)

        orderTipsText = view.findViewById(R.id.game_order_by_tips)

        searchIcon = view.findViewById(R.id.game_searchIcon)

        sortAppBar = view.findViewById(R.id.sortAppBarLayout)

        hidePlayedSwitch = view.findViewById(R.id.switch_hide_played_game)
        hidePlayedIcon = view.findViewById(R.id.iv_hide_played_game)

        return view
    }

    override fun onDestroy() {
        // Clearing the reference first means the model can no longer reach this fragment while
        // observers are being removed.
        pageModel.fragmentRef.clear()
        unregisterObservers()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AnalyticsTracker.trackPageView(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeGameList()
        AnalyticsTracker.trackPageView(this)
    }

    /**
     * Kept in a field so that the same instance passed to observeForever can be removed in
     * unregisterObservers.
     */
    private val gameChangedObserver = Observer<ServerConfig> {
        updateLoginTips()
    }

    private fun setupViews() {
        pageModel.observeLifecycle(this)
        // observeForever is not tied to any lifecycle, so this observer stays active until
        // onDestroy removes it.
        StateHolder.instance.accountInfo.observeForever(gameChangedObserver)
        context?.let {
            gameListView?.setCommonExtraView(MyGameStateView(it))
        }
        gameListView?.setController(GameRefreshListener())
        // The recycler view is taken from the controller that was set on the line above.
        val recyclerView = gameListView?.controller?.recyclerView
        recyclerView?.let {
            it.addOnItemTouchListener(touchListener)
            // The animator works on this recycler; touchListener reads its running state to block
            // taps during animation.
            RecyclerAnimator.instance.attach(it)
        }
        val itemClickListener : (AppInfo)->Unit = { appInfo ->
            // 点击旧玩过项, 需要加入到隐藏list里. 并且也要移出列表
            AppSettings.addHideGamePackage(appInfo.identifier)
            pageModel.removeItem(appInfo, true)
        }

        val adapter = GameAdapter(pageModel, itemClickListener)
        gameAdapter = adapter

        gameListView?.setLayoutManager(LinearLayoutManager(activity))
        gameListView?.setAdapter(adapter)

        loginTipsView?.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            // If the fragment is no longer attached to an activity, the click is dropped.
            UserRouter.checkLoginState(
                activity ?: return@setOnClickListener,
                "byUserHeader",
                true,
                jumpToTop = true,
                callback = null
            )
        }

        orderTouchView?.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) return@setOnClickListener
            // A click flips DEFAULT to ACTIVE; any other state goes back to DEFAULT.
            if (pageModel.getAccelerateStatus() == DisplayMode.DEFAULT) {
                pageModel.setAccelerateStatus(DisplayMode.ACTIVE)
            } else {
                pageModel.setAccelerateStatus(DisplayMode.DEFAULT)
            }
            updateOrderText()
            AnalyticsEvent().apply {
                setPageUrl(screenUrl)
                setAction("Sort")
                setKey("SortType")
                // The status is read after the toggle, so the event reports the newly chosen mode.
                setValue(if (pageModel.getAccelerateStatus() == DisplayMode.DEFAULT) "default" else "active")
                send()
            }
            updateListState()
        }

        searchIcon?.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) {
                return@setOnClickListener
            }

            context?.let {
                DiscoveryActions.openGameSearchPage(it)
            }
        }

        // Sets the initial sort label and, on the Google Play channel, hides the sort bar from the
        // start.
        updateOrderText()
        hidePlayedSwitch?.setOnClickListener {
            if (ClickThrottle.isRepeatedClick()) {
                return@setOnClickListener
            }
            // 切换状态
            AppSettings.setMyGameLiteMode(!AppSettings.isMyGameLiteMode())
            updateHideIcon()
            updateListState()

            AnalyticsEvent().apply {
                setPageUrl(screenUrl)
                setAction("SimpleMode")
                // The value is read after the toggle, so "is_cancel" carries the new lite-mode
                // state.
                addParam("is_cancel", AppSettings.isMyGameLiteMode())
                send()
            }

        }
        updateHideIcon()
    }

    private val touchListener = object: RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Claiming a down event while the list animation runs sends the rest of that gesture
            // to the empty onTouchEvent, so taps and scrolls are swallowed until the animation
            // ends.
            if (e.action == MotionEvent.ACTION_DOWN && RecyclerAnimator.instance.getAnimator()?.isRunning == true) {
                return true
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }

    }

    private fun updateHideIcon() {
        hidePlayedIcon?.apply {
            if (AppSettings.isMyGameLiteMode()) {
                setImageResource(R.drawable.ic_gb_oval_checkbox_on)
            } else {
                setImageResource(R.drawable.ic_gb_oval_checkbox_off)
            }
        }
    }

    private fun updateLoginTips() {
        // A null user interface counts as logged out.
        val isLogin = UserRouter.userDataInterface?.isAccountValid() ?: false
        if (isLogin) {
            loginTipsView?.hide()
        } else {
            val accountInfo = StateHolder.instance.accountInfo.value
            // The tip is hidden for guests only when enableGuest is exactly the string "true". A
            // null account value shows the tip.
            val hasGuest = accountInfo?.enableGuest == "true"
            if (hasGuest) {
                loginTipsView?.hide()
            } else {
                loginTipsView?.show()
            }
        }
    }

    private fun updateOrderText() {
        if (pageModel.getAccelerateStatus() == DisplayMode.DEFAULT) {
            orderTipsText?.text = StringResolver.getString(R.string.mygame_order_by_default)
        } else {
            orderTipsText?.text = StringResolver.getString(R.string.mygame_order_by_active)
        }
        if (AppUtil.isGooglePlayChannel()) {
            orderView?.hide()
        }
    }

    private fun unregisterObservers() {
        val userLogin = UserRouter.userDataInterface
        userLogin?.removeLoginListener(this)
        StateHolder.instance.accountInfo.removeObserver(gameChangedObserver)
    }

    override fun onLogout(info: LoginInfoDto?) {
        updateLoginTips()
        updateListState()
    }

    fun updateListState() {
        // The controller is disabled only when an adapter exists and holds zero items; before
        // setupViews creates the adapter, it stays enabled.
        gameListView?.controller?.isEnabled = gameAdapter == null || gameAdapter?.itemCount != 0
    }

    override fun onComplete() {
        updateLoginTips()
        updateListState()
    }

    override fun onLoginSuccess(info: LoginInfoDto?) {
        super.onLoginSuccess(info)
        updateLoginTips()
    }

    fun currentAdapter(): GameAdapter? = gameAdapter

    /**
     * Nested rather than inner, so it holds no reference to the fragment; a pull to refresh only
     * asks BriroRex to update the game list.
     */
    class GameRefreshListener : RefreshListener {
        override fun onRefresh() {
            BriroRex.updateGameList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
