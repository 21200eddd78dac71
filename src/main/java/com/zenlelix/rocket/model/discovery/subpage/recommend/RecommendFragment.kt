/*
 * Shows the recommendation list through an adapter that shares this fragment's RecommendViewModel.
 * Data loads on resume and whenever the fragment is shown. If the list is empty and nothing is
 * loading, it makes a fresh request; otherwise it refreshes once the last refresh is over ten
 * minutes old. Visibility is mirrored into shownLiveData, which is set true on resume or show and
 * false on stop or hide.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendFragmentBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.RecommendStateView
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.adapter.RecommendListAdapter

class RecommendFragment : CommonBaseFragment() {

    private val viewModel by viewModels<RecommendViewModel>()
    private var binding: DiscoveryRecommendFragmentBinding? = null
    private val adapter: RecommendListAdapter by lazy {
        RecommendListAdapter(getViewModel)
    }

    /**
     * 页面获得焦点时加载数据
     */
    private fun loadDataIfNeeded() {
        // Example: a null or empty list with loading false starts a new request. With a loaded
        // list and lastRefreshTime 11 minutes ago, the elapsed 660000 ms exceeds 600000 and
        // triggers a refresh.
        val needRequest = getViewModel.list.value.isNullOrEmpty() && !getViewModel.loading
        if (needRequest) {
            getViewModel.reset()
            getViewModel.request()
        } else if (System.currentTimeMillis() - getViewModel.lastRefreshTime > 10 * 60 * 1000) {
            // 如果最后加载时间超过 10 分钟，则重新加载数据
            getViewModel.refresh()
        }
    }

    private val getAdapter: RecommendListAdapter
        get() = adapter
    private val getViewModel: RecommendViewModel
        get() = viewModel

    override fun onFragmentHidden() {
        super.onFragmentHidden()
        // Even while hidden, an empty adapter triggers a reset and a new request.
        if (getAdapter.itemCount == 0) {
            getViewModel.reset()
            getViewModel.request()
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // binding is null until onCreateView runs, so this setup is skipped before then.
        binding?.list?.apply {
            // Observation stays deferred here and is switched back on in onFragmentShown.
            setDeferObserve(true)
            setCommonExtraView(RecommendStateView(requireContext()))
            bindAdapter(getAdapter, false)
            setLayoutManager(LinearLayoutManager(requireContext()))
            configureRecycler {
                // 设置为不要回弹
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                clipToPadding = false
                isNestedScrollingEnabled = true
            }
            // The refresh view is disabled whenever the controller supplies one.
            controller.getRefreshView()?.isEnabled = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DiscoveryRecommendFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun getName(): String = "/Discovery/recommend"

    /**
     * onResume and onFragmentShown both run loadDataIfNeeded, and the loading check keeps the
     * empty-list branch from starting a second request while one is in flight.
     */
    override fun onResume() {
        super.onResume()
        loadDataIfNeeded()
        getViewModel.shownLiveData.value = true
    }

    override fun onStop() {
        super.onStop()
        getViewModel.shownLiveData.value = false
    }

    override fun onFragmentHiddenAfterShown() {
        super.onFragmentHiddenAfterShown()
        getViewModel.shownLiveData.value = false
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        logFragmentEvent()
        binding?.list?.apply {
            setDeferObserve(false)
        }

        loadDataIfNeeded()
        getViewModel.shownLiveData.value = true
    }
}
