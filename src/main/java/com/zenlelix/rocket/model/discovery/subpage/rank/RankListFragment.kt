/*
 * Shows one area's ranking list, taking its RankConfig from the "AREA" argument that newInstance
 * stores. The list view model belongs to this fragment alone, while RankViewModel comes from the
 * parent fragment's store, so sibling area pages share one selected game. When this page becomes
 * the visible menu page it logs, refreshes or loads, and publishes its last loaded game as
 * selected. Action-1 events from the list model publish in the same way, but only while the page
 * is shown.
 */
package com.zenlelix.rocket.model.discovery.subpage.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRankListFragmentBinding
import com.zenlelix.rocket.model.discovery.subpage.rank.adapter.RankListAdapter
import com.zenlelix.rocket.model.discovery.subpage.rank.bean.RankConfig
import com.zenlelix.rocket.model.discovery.subpage.rank.viewmodel.RankListViewModel
import com.zenlelix.rocket.model.discovery.subpage.rank.viewmodel.RankViewModel

class RankListFragment : CommonBaseFragment() {

    private lateinit var binding: DiscoveryRankListFragmentBinding
    private lateinit var rankListAdapter: RankListAdapter

    /**
     * Scoped to this fragment's own store, so each area page keeps separate list state.
     */
    private val listViewModelLazy = createViewModelLazy(RankListViewModel::class, { viewModelStore })
    /**
     * requireParentFragment throws unless this fragment is nested inside another fragment.
     */
    private val rankViewModelLazy = createViewModelLazy(RankViewModel::class, { requireParentFragment().viewModelStore })
    /**
     * Holds the latest value given to setMenuVisibility, which gates event handling in
     * observeListData.
     */
    private var menuVisible = false
    /**
     * Starts at creation time, so the first timed refresh comes only ten minutes after the
     * fragment is created.
     */
    private var lastRefreshTime = System.currentTimeMillis()

    private fun requestRefresh() {
        logWarningWithBriroRexTag("----------requestRefresh:${rankConfig?.areaName}")
        // An empty adapter means no page has loaded yet: the list loads its first page, without
        // the spinner, instead of the timed refresh.
        if (rankListAdapter.itemCount == 0) {
            //说明是初次加载 此时可能正在执行刷新，那么就不主动执行刷新
            binding.listView.controller.refreshListAndSpinner(false)
        } else {
            val curTime = System.currentTimeMillis()
            // The interval is 600000 ms: with the last refresh at 0, a check at 599999 does
            // nothing and a check at 600000 refreshes.
            if (curTime - lastRefreshTime >= 1000 * 60 * 10) {
                listViewModel.refresh()
                lastRefreshTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Read again from the arguments on every access; it is null when the fragment was not built
     * with newInstance.
     */
    private val rankConfig: RankConfig?
        get() = arguments?.getParcelable("AREA")

    private val listViewModel: RankListViewModel
        get() = listViewModelLazy.value

    private val rankViewModel: RankViewModel
        get() = rankViewModelLazy.value

    private fun observeListData() {
        // The config is handed over before observing, so events come from the list for this area.
        listViewModel.setRankConfig(rankConfig)
        listViewModel.events.observe(viewLifecycleOwner) {
            if (it.action == 1) {
                if (isVisible && menuVisible) {
                    (it.model?.lastOrNull() as? GameBean)?.let {
                        rankViewModel.setSelectedGame(it)
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(config: RankConfig): Fragment = RankListFragment().apply {
            arguments = Bundle().apply {
                putParcelable("AREA", config)
            }
        }
    }

    /**
     * Reports the area path as the page name, or null without a config.
     */
    override fun getName(): String? = rankConfig?.path

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DiscoveryRankListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeListData()
    }

    private fun initView() {
        //不需要下拉刷新
        rankListAdapter = RankListAdapter(listViewModel)
        binding.listView.controller.getRefreshView()?.isEnabled = false
        binding.listView.setLayoutManager(LinearLayoutManager(activity))
        binding.listView.bindAdapter(rankListAdapter, false)
        binding.listView.controller.getRecyclerView()?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        menuVisible = visible
        if (visible && isVisible) {
            logFragmentEvent()
            requestRefresh()
            (rankListAdapter.items.lastOrNull() as GameBean?)?.let {
                rankViewModel.setSelectedGame(it)
            }
        }
    }
}
