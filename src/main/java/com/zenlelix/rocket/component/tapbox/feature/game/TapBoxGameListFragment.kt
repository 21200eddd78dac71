/*
 * Shows the installed games list with pull-to-refresh, a minimum-duration loading bar, and blank
 * and error states. Game results arrive from gameViewModel.installedGamesLiveData into
 * onResultChanged, which fills the adapter, switches the views and, on success, asks
 * pluginViewModel to load plugins. The plugin list is observed only while the fragment is shown,
 * and its arrival is what hides the loading bar. A swipe or a tap on the error view starts a
 * reload through refreshData. Changes to AppStateStore.lastPkgName redraw only the matching row.
 */
package com.zenlelix.rocket.component.tapbox.feature.game

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.component.tapbox.R
import com.zenlelix.rocket.component.tapbox.databinding.TapboxFragmentGameListBinding
import com.zenlelix.rocket.component.tapbox.feature.game.adapter.GameListAdapter
import com.zenlelix.rocket.component.tapbox.feature.game.menu.TapBoxMoreActionDialogFragment
import com.zenlelix.rocket.component.tapbox.feature.game.menu.TapBoxMoreActionDialogFragmentArgs
import com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginActivity
import com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginActivityArgs
import com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginViewModel
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.component.tapbox.info.GameInfoWithBusinessInfo
import com.zenlelix.rocket.component.tapbox.info.PluginInfo

class TapBoxGameListFragment : CommonBaseFragment() {

    private var binding: TapboxFragmentGameListBinding? = null
    private val gameViewModel by viewModels<TapBoxGameViewModel>()
    private val pluginViewModel by viewModels<TapBoxPluginViewModel>()
    /**
     * The more-action dialog goes into childFragmentManager with a tag built from gameId, so each
     * game gets its own tag.
     */
    private val adapter = GameListAdapter(moreAction = { gameInfo ->
        TapBoxMoreActionDialogFragment().apply {
            arguments = TapBoxMoreActionDialogFragmentArgs(gameInfo).toBundle()
            show(this@TapBoxGameListFragment.childFragmentManager, "MoreActionDialog-${gameInfo.gameId}")
        }
    })
    /**
     * Starts at construction time, so until the first refresh the minimum display time is measured
     * from fragment creation.
     */
    private var lastRefreshTime = System.currentTimeMillis()
    /**
     * Minimum time the loading bar stays visible once a refresh starts.
     */
    private var refreshIntervalMs = 500L

    /**
     * Lazy, so the same Observer instance is passed to observe and to removeObserver.
     */
    private val listObserver by lazy {
        Observer<List<PluginInfo>> { list ->
            hideLoadingWith {
                // Clearing arguments makes this check run for only the first plugin list delivered
                // with the flag set. After that, getBoolean on null arguments is never true.
                if (arguments?.getBoolean("key.tapBox.need.check.plugin") == true) {
                    arguments = null
                    if(!TapBoxPluginHelper.isGmsReady(list)) {
                        TapBoxPluginActivity.start(
                            requireActivity(),
                            TapBoxPluginActivityArgs(autoDownload = true)
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TapboxFragmentGameListBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once binding is null, every binding?. call in the delayed and observer callbacks does
        // nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        bindListeners()
        setMenuVisibility(true)
    }

    override fun getName(): String = "/Sandbox"

    override fun onFragmentShown() {
        super.onFragmentShown()
        logFragmentEvent()
        // Re-registered on each show and removed when hidden, so plugin updates reach the list
        // only while the fragment is visible.
        pluginViewModel.plugins.observe(viewLifecycleOwner, listObserver)

    }

    override fun onFragmentHiddenAfterShown() {
        super.onFragmentHiddenAfterShown()
        pluginViewModel.plugins.removeObserver(listObserver)
    }

    /**
     * Runs block and hides the bar only after refreshIntervalMs has passed since lastRefreshTime.
     * For example, with a refresh at t=0 and a result at 200 ms, the offset of 200 is under 500,
     * so it re-posts itself after 300 ms. It then runs block and hides the bar. If the bar is not
     * visible, block runs at once.
     */
    private fun hideLoadingWith(block: () -> Unit = {}) {
        if( binding?.loadingBar?.isVisible == true ) {
            // 距离开始刷新已超过刷新间隔，直接隐藏
            val timeOffset = System.currentTimeMillis() - lastRefreshTime
            if( timeOffset >= refreshIntervalMs) {
                block()
                binding?.loadingBar?.isGone = true
            } else {
                // 间隔剩余时间后，再隐藏
                binding?.loadingBar?.postDelayed({ hideLoadingWith(block) }, refreshIntervalMs - timeOffset)
            }
        } else {
            block()
        }
        // Runs on every call, including the first, deferred one, so the swipe spinner stops right
        // away even while the bar waits.
        binding?.refreshLayout?.isRefreshing = false
    }

    private fun setupRecyclerView() {
        binding?.apply {
            (gameList.layoutManager as? LinearLayoutManager)?.setRecycleChildrenOnDetach(true)
            gameList.adapter = adapter
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.GB_Primary_TapBlue))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindListeners() {
        binding?.apply {
            moreGameText.setOnClickListener {
                // Taps that come in too fast are ignored.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener

                // Does nothing when the global config has no game list URI.
                AppStateStore.globalConfig.value?.innerUrlConfig?.tapboxGameListUri?.let {
                    BoosterRouter.openUrl(requireContext(), it)
                }
            }
            errorView.setErrorTextClick {
                refreshData()
            }
            refreshLayout.setOnRefreshListener {
                refreshData()
            }
        }

        gameViewModel.installedGamesLiveData.observe(viewLifecycleOwner, ::onResultChanged)
        // Fires when lastPkgName changes, to redraw the row for that package.
        AppStateStore.lastPkgName.observe(viewLifecycleOwner, ::refreshItemForPackage)
    }

    private fun refreshItemForPackage(pkgName: String?) {
        adapter.gamesInfoList.indexOfFirst {
            it.gameInfo.getPackageName() == pkgName
        }.apply {
            if (this != -1) {
                // Adapter positions are one ahead of gamesInfoList indexes: index 0 is redrawn at
                // position 1. Packages that are not in the list are skipped.
                adapter.notifyItemChanged(this + 1)
            }
        }
    }

    private fun onResultChanged(result: Resource<List<GameInfoWithBusinessInfo>?>) {
        result.onSuccess { list ->
            adapter.gamesInfoList.clear()
            adapter.gamesInfoList.addAll(list.orEmpty())
            adapter.notifyDataSetChanged()

            binding?.moreGameText?.show()
            // With no games, the text is pinned to the parent's bottom. Otherwise it is anchored
            // below gameList. One constraint is unset each time so the two never conflict.
            if (list.isNullOrEmpty()) {
                binding?.moreGameText?.apply {
                    setText(R.string.tapbox_game_list_more_game_blank)
                    val param = this.layoutParams as ConstraintLayout.LayoutParams
                    param.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    param.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    this.layoutParams = param
                }
                binding?.blankGroup?.show()
            } else {
                binding?.moreGameText?.apply {
                    setText(R.string.tapbox_game_list_more_game_not_blank)
                    val param = this.layoutParams as ConstraintLayout.LayoutParams
                    param.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    param.topToBottom = binding!!.gameList.id
                    this.layoutParams = param
                }
                binding?.blankGroup?.makeInvisible()
            }
            binding?.errorView?.makeInvisible()
            // 查询所有插件
            pluginViewModel.loadPluginsInfo(true)
        }

        result.onError { _, _ ->
            adapter.gamesInfoList.clear()
            adapter.notifyDataSetChanged()
            binding?.blankGroup?.makeInvisible()
            binding?.moreGameText?.makeInvisible()
            binding?.errorView?.show()
            // The error path has no plugin load, so it ends the loading state directly.
            hideLoadingWith()
        }
    }

    private fun refreshData() {
        showRefreshProgress()
        gameViewModel.loadInstalledGames(true)
    }

    private fun showRefreshProgress() {
        lastRefreshTime = System.currentTimeMillis()
        // During a swipe the refresh layout is already spinning, so the loading bar is shown only
        // for refreshes started from the error view.
        if( binding?.refreshLayout?.isRefreshing == false ) {
            binding?.loadingBar?.isVisible = true
        }
    }

}
