/*
 * Shows the user's games in a pull-to-refresh list backed by MyGameViewModelV2. State from the
 * view model's LiveData first goes to BoosterScrollHelper. It is then turned by renderState into a
 * list of rows: a loading row, one game row per app, an error row or an empty row. Last, it sets
 * the refresh spinner and whether pull-to-refresh is enabled. Game rows send clicks back to the
 * view model. A touch listener blocks taps while the booster's scroll animation runs. Page views
 * are tracked on the first view creation and each time the fragment is shown again.
 */
package com.zenlelix.rocket.moudle.mygame.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.Uninitialized
import com.brirorex.analytics.PageInfo
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.utils.DimensionUtils
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.booster.button.BoosterScrollHelper
import com.zenlelix.rocket.mygame.holder.EmptyItem
import com.zenlelix.rocket.mygame.holder.ErrorItem
import com.zenlelix.rocket.feature.mygame.holder.GameItem
import com.zenlelix.rocket.mygame.holder.LoadingItem
import com.zenlelix.rocket.moudle.mygame.adapter.MyGameAdapter
import com.zenlelix.rocket.moudle.mygame.viewmodle.MyGameStateV2
import com.zenlelix.rocket.moudle.mygame.viewmodle.MyGameViewModelV2
import com.zenlelix.rocket.mygame.R
import kotlinx.android.synthetic.main.mygame_fragment_mygame.*
import kotlinx.android.synthetic.main.mygame_fragment_mygame.view.*
import l.c.a.f0
import l.c.a.j0
import l.c.a.p

class MyGameFragmentTaptap : CommonBaseFragment(), MvRxView {

    class ViewModelFactoryKey : f0<ViewModelProvider.Factory>()

    companion object {
        fun newInstance() = MyGameFragmentTaptap()
    }

    private val viewModeFactory: ViewModelProvider.Factory by p.a(
        BaseApplication.instance.di,
        j0.a(ViewModelFactoryKey()),
        null
    )

    /**
     * Built on first use, through the factory, and scoped to this fragment, so it outlives view
     * recreation.
     */
    private val viewModel: MyGameViewModelV2 by lazy {
        ViewModelProvider(this, viewModeFactory)[MyGameViewModelV2::class.java]
    }

    /**
     * Held by the fragment rather than the view, so the same adapter is reattached when the view
     * is recreated.
     */
    private val adapter = MyGameAdapter(emptyList())

    private lateinit var recyclerView: RecyclerView

    private val touchListener = MyGameTouchListener()

    /**
     * renderState runs before the spinner is cleared below, so during a pull refresh with a
     * Loading state it still sees isRefreshing true. It then keeps showing the current rows
     * instead of the loading row. Pull-to-refresh is disabled whenever the app list is empty.
     */
    private val stateObserver = Observer<MyGameStateV2> {
        BoosterScrollHelper.shared.updateBooster(it.appList)
        renderState(it)
        activity?.runOnUiThread {
            if (it.asyncState !is Loading<*>) {
                mygame_srl.isRefreshing = false
            }
            mygame_srl.isEnabled = it.appList.isNotEmpty()
        }
    }

    override fun getScreenUrl(): String? {
        return PageInfo.myGamePage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mygame_fragment_mygame, container, false).also {
            recyclerView = it.mygame_recyclerView
            recyclerView.addOnItemTouchListener(touchListener)
        }
    }

    /**
     * Covers show and hide switches; the first display is tracked in onViewCreated.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AnalyticsTracker.trackPageView(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        AnalyticsTracker.trackPageView(this)
    }

    private fun observeViewModel() {
        // Bound to the view's lifecycle so the observer is removed when the view is destroyed. It
        // is registered before initObserve, so it is in place before the view model starts
        // observing.
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
        viewModel.initObserve(viewLifecycleOwner)
    }

    override fun invalidate() {

    }

    private fun setupViews() {
        context?.let {
            val color = DimensionUtils.getColor(it, R.color.TapBlue)
            mygame_srl.setColorSchemeColors(color)
        }

        mygame_srl.setOnRefreshListener { viewModel.refresh(true) }
        recyclerView.adapter = this.adapter
        // Off-screen rows are not kept in the view cache, so returning rows are rebound from the
        // current items.
        recyclerView.setItemViewCacheSize(0)

        // Must run after the adapter is set, since the helper is given the configured list.
        BoosterScrollHelper.shared.initBooster(recyclerView)
    }

    private fun renderState(state: MyGameStateV2) {
        // Order decides which case wins. Loading without a pull refresh shows only a loading row.
        // A non-empty app list is chosen even when the state is Fail, so a failed refresh keeps
        // the old rows. The error row appears only when the list is empty and loading failed.
        // Anything else shows the empty row.
        val itemList = when {
            (state.asyncState is Uninitialized || state.asyncState is Loading<*>) && !mygame_srl.isRefreshing -> listOf(LoadingItem())
            state.appList.isNotEmpty() -> {
                BoosterScrollHelper.shared.watchSP(state.selectedPkg)
                state.appList.mapIndexed { index, app ->
                    GameItem().apply {
                        id = app.packageName.toString()
                        this.app = app
                        visibith = state.visibith
                        onPkgClick = {
                            viewModel.switchBooster(it)
                        }
                        onSelectClick = {
                            viewModel.trackAppEvent(it)
                        }

                        // Only the app whose package matches the selected package has its booster
                        // enabled.
                        enableBooster = app.packageName == state.selectedPkg

                        // With three apps the top margins are 0, 12, 12 and only the last has a
                        // bottom margin of 12. With one app, index 0 matches first, so it gets no
                        // bottom margin.
                        when (index) {
                            0 -> {
                                marginTop = 0f
                            }

                            state.appList.size - 1 -> {
                                marginTop = 12f
                                marginBottom = 12f
                            }

                            else -> {
                                marginTop = 12f
                            }
                        }
                        marginLeft = 16f
                        marginRight = 16f
                    }
                }
            }
            // Retry asks the view model for a refresh marked as a retry.
            state.asyncState is Fail<*> -> listOf(ErrorItem().apply {
                retry = {
                    viewModel.refresh(isRetry = true)
                }
            })
            else -> listOf(EmptyItem())
        }

        (recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            // Turns off change animations so rows with an unchanged id update without a crossfade.
            this.supportsChangeAnimations = false
        }

        adapter.submitList(itemList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
