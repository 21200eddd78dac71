/*
 * Hosts the "my game" screen, which has a pull-to-refresh container, a horizontal notice banner, a
 * two-column game grid, a bottom tips list and a horizontal banner list, each wired up in
 * initViews. Refresh and data requests go to MyGameViewModel, and initData turns its activity
 * events into reward dialogs and its reward messages into toasts. Login state decides what the
 * grid shows: initNotLoggedInRecyclerView switches between the game adapter and a login adapter,
 * and it runs again on every login change. The small private classes are function objects handed
 * to views, dialogs and observers in place of lambdas.
 */
package com.zenlelix.rocket.moudle.mygame

import android.app.Dialog
import android.view.View
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityAward
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardReq
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.widget.RewardGuideDialogHost
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.moudle.mygame.adapter.GameBottomTipsAdapter
import com.zenlelix.rocket.moudle.mygame.adapter.GameHorizontalBannerAdapter
import com.zenlelix.rocket.moudle.mygame.adapter.GameNoticeViewAdapter
import com.youth.banner.Banner
import org.kodein.type.TypeReference
import throttle.RapidClickGuard

class MyGameFragmentV2 : VMFragment<MyGameViewModel>() {

    companion object {

        fun newInstance(): MyGameFragmentV2 = MyGameFragmentV2()

    }

    private val mPullRefresh: PullToRefreshView by pullRefresh()
    private val mGameNotice: Banner<GameBoardItem, GameNoticeViewAdapter> by gameNoticeList()
    private val mGameTop: RecyclerView by gameList()
    private val mBottomTipsList: RecyclerView by bottomTipsListView()
    private val mHorizontalBannerList: RecyclerView by horizontalBannerList()

    /**
     * Created on first access, so getScreenUrl() is read for sourceTag only at that moment; the
     * other lazy adapters below work the same way.
     */
    private val gameToolAdapter by lazy {
        GameToolAdapter(this, 1).apply {
            emptyViewSetup = EmptyViewSetup
            sourceTag = getScreenUrl()
        }
    }
    private val gameTopAdapter by lazy {
        GameTopAdapterV2(this, 2).apply {
            orientationSetup = OrientationSetup
            sourceTag = getScreenUrl()
        }
    }
    private val gameBottomTipsAdapter by lazy {
        GameBottomTipsAdapter().apply {
            sourceTag = getScreenUrl()
        }
    }
    /**
     * Grid padding saved in initViews so that initNotLoggedInRecyclerView can restore it after the
     * logged-out layout sets it to zero.
     */
    private var gameTopPaddingStart = 0
    private var gameTopPaddingEnd = 0
    private val gameHorizontalBannerAdapter by lazy {
        GameHorizontalBannerAdapter().apply {
            sourceTag = getScreenUrl()
        }
    }

    override fun initViews() {

        mGameTop.apply {
            overScrollNever()
            layoutManager = GridLayoutManager(context, 2)
            adapter = gameTopAdapter
            itemAnimator = null
            addItemDecoration(itemDecoration())
            RecyclerViewSetup.INSTANCE(this)
            // Read after RecyclerViewSetup has run, which changes only the top padding, so these
            // are the layout's own start and end values.
            gameTopPaddingStart = paddingStart
            gameTopPaddingEnd = paddingEnd
        }

        mGameNotice.apply {
            horizontalScrollNever()
            setOrientation(Banner.HORIZONTAL)
            // Ties the banner to the view lifecycle rather than to the fragment's, which can
            // outlive its view.
            addBannerLifecycleObserver(viewLifecycleOwner)
        }

        mPullRefresh.apply {
            // A pull gesture calls viewModel.refresh directly.
            refreshListener = viewModel::refresh
        }

        mBottomTipsList.apply {
            adapter = gameBottomTipsAdapter
            overScrollNever()
            RecyclerViewSetup.INSTANCE(this)
        }
        mHorizontalBannerList.apply {
            adapter = gameHorizontalBannerAdapter
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            overScrollNever()
            RecyclerViewSetup.INSTANCE(this)
        }

        // The grid's contents depend on login state, so its setup is handed to requestLogin as a
        // block.
        requestLogin {
            initNotLoggedInRecyclerView()
        }
    }

    override fun initData() {
        // Only Dialog events are handled; any other event falls through the when and is ignored.
        // The dialog gets three handlers: RewardClick draws the award and logs the click, while
        // DrawAwardHandler and RewardErrorHandler report the outcome back to this fragment.
        viewModel.observeLiveData(ActivityApiViewModel::class)
            .observe(viewLifecycleOwner, Observer { activity ->
                when (activity) {
                    is ActivityAPIDataEvent.Dialog -> {
                        requireActivity().showRewardDialog(
                            activity.activityData,
                            activityId = activity.activityId,
                            clickEvent = RewardClick(
                                this,
                                activity.activityData,
                                activity.activityAward
                            ),
                            success = DrawAwardHandler(this),
                            error = RewardErrorHandler(this)
                        )
                    }
                }
            })

        viewModel.rewardToast.observe(viewLifecycleOwner, Observer {
            // Each reward message passes through ifNotConsumed to ToastHandler, which shows it as
            // a global toast.
            it.ifNotConsumed(ToastHandler.INSTANCE)
        })

    }

    /**
     * When logged in, the saved padding and the game adapter are restored. When logged out, start
     * and end padding become zero and a new LoginAdapter is shown. In both cases the view model is
     * asked to reload the top game info, so a login change also reloads data.
     */
    private fun initNotLoggedInRecyclerView() {
        if (BoosterXG.loginService.isLoggedIn()) {
            mGameTop.updatePaddingRelative(start = gameTopPaddingStart, end = gameTopPaddingEnd)
            mGameTop.adapter = gameTopAdapter
        } else {
            mGameTop.updatePaddingRelative(start = 0, end = 0)
            val notLoggedInAdapter = LoginAdapter()
            mGameTop.adapter = notLoggedInAdapter
        }
        viewModel.checkoutGameTopInfo()
    }

    override fun onLoginStateChanged(isLoggedIn: Boolean) {
        super.onLoginStateChanged(isLoggedIn)
        // A login change can arrive while the fragment has no view, either before onCreateView or
        // after onDestroyView; the grid is rebuilt only when a view exists, because the rebuild
        // changes mGameTop.
        if (view != null) {
            initNotLoggedInRecyclerView()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The adapters belong to the fragment and outlive the view, so they are detached before
        // super to stop them from referencing the destroyed RecyclerViews.
        mPullRefresh.releaseRefresh()
        mGameTop.adapter = null
        mBottomTipsList.adapter = null
        mHorizontalBannerList.adapter = null
        super.onDestroyView()
    }

    /**
     * Shared setup for the three lists. Top padding becomes the value returned by
     * AppUtils.dpToPx(12), while left, right and bottom padding stay as they were. clipToPadding
     * is turned off so items scroll through the padding, and overscroll is disabled. One stateless
     * INSTANCE is reused for every list.
     */
    private class RecyclerViewSetup private constructor() : Function1<RecyclerView, Unit> {
        companion object {
            val INSTANCE = RecyclerViewSetup()
        }

        override fun invoke(recyclerView: RecyclerView) = recyclerView.setup()

        private fun RecyclerView.setup() {
            val padding = AppUtils.dpToPx(12).toInt()
            val start = paddingLeft
            val top = padding
            val end = paddingRight
            val bottom = paddingBottom
            setPadding(start, top, end, bottom)
            clipToPadding = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /**
     * A callback that does nothing, kept as one shared INSTANCE.
     */
    private class EmptyAction private constructor() : Function0<Unit> {
        companion object {
            val INSTANCE = EmptyAction()
        }

        override fun invoke() {
        }
    }

    /**
     * Click handler for the reward dialog. It requests the draw with the activity and award ids,
     * each falling back to 0 when null. It then logs a reward click whose context is the first
     * award's name, or null when awardList is empty.
     */
    private class RewardClick(
        private val outer: MyGameFragmentV2,
        private val activityDetails: ActivityData,
        private val awardDetail: ActivityAward
    ) : Function0<Unit> {
        override fun invoke() {
            outer.viewModel.drawAward(
                DrawAwardReq(
                    activityId = activityDetails.id ?: 0,
                    awardId = awardDetail.id ?: 0
                )
            )
            LogEventBuilder().page(outer.getScreenUrl())
                .event("OtherClick").action("BottomBarClick").label("reward")
                .extra("context", activityDetails.awardList.firstOrNull()?.name)
                .send()
        }
    }

    /**
     * Success callback for the draw; it ignores the response and runs the fragment's onAwardDrawn.
     */
    private class DrawAwardHandler(
        private val outer: MyGameFragmentV2
    ) : Function1<DrawAwardResp, Unit> {
        override fun invoke(p1: DrawAwardResp) {
            outer.onAwardDrawn()
        }
    }

    /**
     * Error callback that passes the throwable, which may be null, on to the fragment.
     */
    private class RewardErrorHandler(
        private val outer: MyGameFragmentV2
    ) : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            outer.invokeRewardError(throwable)
        }
    }

    private class ToastHandler private constructor() : Function1<String, Unit> {
        companion object {
            val INSTANCE = ToastHandler()
        }

        override fun invoke(p1: String) {
            GlobalStateHolder.showToast(p1)
        }
    }

    /**
     * Dismisses the dialog unless RapidClickGuard reports a rapid click; when the dialog is null
     * the click does nothing.
     */
    private class DismissClickListener(private val dialog: Dialog?) : View.OnClickListener {
        override fun onClick(p0: View) {
            if (RapidClickGuard.isRapidClick()) {
                return
            }
            dialog?.dismiss()
        }
    }

    /**
     * An empty subclass that captures RewardGuideDialogHost as a generic type token for Kodein
     * type lookups.
     */
    private class RewardGuideDialogHostType : TypeReference<RewardGuideDialogHost>()

    /**
     * Always returns the fragment it was built with.
     */
    private class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Casts whatever ownerProducer returns to ViewModelStoreOwner and returns that owner's store;
     * if the producer returns any other type, invoke throws ClassCastException.
     */
    private class StoreProvider(private val ownerProducer: Function0<Any>) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
