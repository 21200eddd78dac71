/*
 * Search screen that swaps between a history panel and a result list depending on whether the
 * input text is empty. The history panel is an Epoxy list rebuilt from DiscoverySearchViewModel
 * state, and the result list is act_search_list, fed by SearchAdapter through SearchViewModel.
 * initViews first subscribes to state and then wires the keyboard, touch, text and list listeners.
 * updateSearchState is the shared hub: it pushes the current text to both view models, clears old
 * results, toggles visibility and sets the screen URL used for page-view tracking.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.withState
import com.blankj.utilcode.util.KeyboardUtils
import com.brirorex.analytics.AnalyticsEvent
import com.brirorex.analytics.PageInfo
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.extension.hide
import com.zenlelix.rocket.base.extension.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.gone
import com.zenlelix.rocket.commonlibrary.extension.openActivity
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.subpage.search.adapter.SearchAdapter
import com.zenlelix.rocket.model.discovery.subpage.search.components.SearchNoResultView
import com.zenlelix.rocket.model.discovery.subpage.search.components.searchHistoryView
import com.zenlelix.rocket.model.discovery.subpage.search.viewmodel.DiscoverySearchViewModel
import com.zenlelix.rocket.model.discovery.subpage.search.viewmodel.SearchViewModel
import kotlinx.android.synthetic.main.discovery_search_activity.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import kotlin.math.abs

class DiscoverySearchActivity : CommonBaseActivity(), MvRxView {

    /**
     * Returned through screenUrl; _lastScreenUrl holds the previous value so updateScreenUrl can
     * detect a change.
     */
    private var _screenUrl = PageInfo.searchPage
    private var _lastScreenUrl = _screenUrl
    private val viewModelFactory: ViewModelProvider.Factory by BaseApplication.instance.di.instance()
    private val viewModel: DiscoverySearchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(DiscoverySearchViewModel::class.java)
    }
    private val epoxyController by lazy { createEpoxyController() }
    private val searchViewModel = SearchViewModel()
    /**
     * A tapped result hides the keyboard before the game is handed to the view model.
     */
    private val searchAdapter = SearchAdapter(searchViewModel) { game ->
        KeyboardUtils.hideSoftInput(this)
        viewModel.onGameSelected(game)
    }
    /**
     * Set on ACTION_DOWN and cleared after the first qualifying move, so onSearchClosed fires at
     * most once per gesture.
     */
    private var touchActive = false
    private var touchStartY = 0f
    private lateinit var searchNoResultView: SearchNoResultView

    override fun initViews() {
        observeViewModelState()
        setupListeners()
    }

    /**
     * Called via postInvalidate on each state change; it only queues an Epoxy rebuild.
     */
    override fun invalidate() {
        epoxyController.requestModelBuild()
    }

    override val screenUrl get() = _screenUrl

    override fun getLayoutResId(): Int = R.layout.discovery_search_activity

    override fun getPageTitle(): String = ""

    /**
     * AsyncEpoxyController builds models off the main thread, so hiding the progress bar shown in
     * setupListeners is posted back with runOnUiThread.
     */
    private fun createEpoxyController(): AsyncEpoxyController = object : AsyncEpoxyController() {
        override fun buildModels() {
            withState(viewModel) { state ->
                searchHistoryView {
                    id("searchHistory")
                    // A tapped tag fills the input with the cursor at the end, and
                    // updateSearchState switches to the result list because the text is now
                    // non-empty. Only then is the tag submitted.
                    onTagClick { tag ->
                        discoverySearchEditTextInput.setText(tag)
                        discoverySearchEditTextInput.setSelection(tag.length)
                        updateSearchState()
                        viewModel.onSearchSubmitted(tag)
                    }
                    onClearClick {
                        viewModel.clearSearchHistory()
                    }
                }
                runOnUiThread { hideProgress() }
            }
        }
    }

    private fun observeViewModelState() {
        // Every state emission leads to invalidate, which requests a model build.
        viewModel.subscribe { postInvalidate() }
        viewModel.observeViewModel(subscriptionLifecycleOwner)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        showProgress()
        setupKeyboardListener()
        // Any insert or remove in the history list scrolls back to the first item so the top entry
        // stays visible.
        epoxyController.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (discoverySearchEpoxyView.layoutManager != null) {
                    discoverySearchEpoxyView.layoutManager?.scrollToPosition(0)
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (discoverySearchEpoxyView.layoutManager != null) {
                    discoverySearchEpoxyView.layoutManager?.scrollToPosition(0)
                }
            }
        })

        discoverySearchEpoxyView.setController(epoxyController)
        // The listener always returns false so the list still scrolls. A move more than 2 px from
        // the down point closes the search and hides the keyboard. For example, a down at y=100
        // and a move to 103 gives dis=3, which triggers it.
        discoverySearchEpoxyView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchActive = true
                    touchStartY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!touchActive) {
                        return@setOnTouchListener false
                    }
                    val dis = abs(event.y - touchStartY)
                    if (dis > 2) {
                        viewModel.onSearchClosed()
                        KeyboardUtils.hideSoftInput(discoverySearchEpoxyView)
                        touchActive = false
                    }
                }
            }
            return@setOnTouchListener false
        }
        discoverySearchEditTextInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only an emptied input updates state, which brings back the history panel; typing
                // alone never starts a search.
                if (s.toString().isEmpty()) {
                    updateSearchState()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        discoverySearchEditTextInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                KeyboardUtils.hideSoftInput(this@DiscoverySearchActivity)
                withState(viewModel) {
                    val keyword = discoverySearchEditTextInput.text.toString()
                    if (keyword.trim().isEmpty()) {
                        it.topWord?.let { topWord ->
                            discoverySearchEditTextInput.setText(topWord.word)
                        }
                    }
                    trackSearchClick()
                    updateSearchState()
                    viewModel.startSearch()
                }
            }
            true
        }
        discoverySearchIvClearInput.setOnClickListener {
            // Setting empty text fires afterTextChanged, which calls updateSearchState.
            discoverySearchEditTextInput.setText("")
        }
        discoverySearchTvCancel.setOnClickListener {
            onBackPressed()
        }
        // Records the initial search-page view. _lastScreenUrl already equals searchPage, so the
        // updateSearchState call that follows does not track it again.
        AnalyticsTracker.trackPageView(this)
        updateSearchState()
        setupSearchList()
        // searchNoResultView is lateinit and must be assigned before the result observer calls
        // showEmptyView.
        setupNoResultView()
    }

    private fun setupKeyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            discoverySearchEditTextInput.isCursorVisible = height > 0
        }
        discoverySearchEditTextInput.requestFocus()
    }

    private fun updateSearchState() {
        val keyword = discoverySearchEditTextInput.text.toString()
        viewModel.updateSearchText(keyword)
        searchViewModel.updateKeyword(keyword)

        // Cleared on every update so results for an earlier keyword never stay on screen.
        searchAdapter.clear()
        if (keyword.isEmpty()) {
            discoverySearchIvClearInput.hide()
            updateScreenUrl(PageInfo.searchPage)
            discoverySearchEpoxyViewParent.show()
            act_search_list.gone()
        } else {
            discoverySearchIvClearInput.show()
            updateScreenUrl(PageInfo.searchResultPage)
            discoverySearchEpoxyViewParent.gone()
            act_search_list.show()
            // Reloads results for the keyword just set on searchViewModel.
            act_search_list.controller.refresh()
        }
    }

    private fun trackSearchClick() {
        AnalyticsEvent().apply {
            prevUrl(screenUrl)
            eventArea("OtherClick")
            eventType("SearchClick")
            val keyword = discoverySearchEditTextInput.text.toString()
            eventId(keyword)
        }.track()
    }

    private fun setupSearchList() = act_search_list.apply {
        setAdapter(searchAdapter, swipeLoadEnable = false)
        layoutManager = LinearLayoutManager(this@DiscoverySearchActivity)
        searchViewModel.keyword.observe(this@DiscoverySearchActivity, Observer {
            // For action 1 or 2, any returned games are written to GameInfoCache. The as? cast
            // checks only that the value is a List. Only action 1 with an empty adapter shows the
            // no-result view.
            if (it.action == 1 || it.action == 2) {
                (it.model as? List<GameBean>)?.apply {
                    // Runs in a new Main-dispatcher scope that is not tied to this activity's
                    // lifecycle.
                    CoroutineScope(Dispatchers.Main).launch {
                        // 将返回结果中的数据刷入缓存
                        GameInfoCache.refreshGames(this@apply)
                    }
                }

                if (it.action == 1 && searchAdapter.itemCount == 0) {
                    act_search_list.showEmptyView(searchNoResultView)
                }
            }
        })
    }

    /**
     * 设置 无结果提示页面
     */
    private fun setupNoResultView() {
        searchNoResultView = SearchNoResultView(this)
        // Cancels the search and sends the current input text as no-result feedback.
        searchNoResultView.setSendGameButtonClickListener {
            val keyword = discoverySearchEditTextInput.text.toString()
            viewModel.onSearchCancelled()
            viewModel.sendNoResultFeedback(keyword)
        }
    }

    private fun showProgress() {
        progressBar.show()
    }

    private fun hideProgress() {
        progressBar.hide()
    }

    private fun updateScreenUrl(newScreenUrl: String) {
        _screenUrl = newScreenUrl
        // Tracks only a change into the result page. Going from search to result tracks once,
        // while result to result or result to search tracks nothing.
        if (_screenUrl != _lastScreenUrl && _screenUrl == PageInfo.searchResultPage) {
            AnalyticsTracker.trackPageView(this)
        }
        _lastScreenUrl = _screenUrl
    }

    companion object {
        /**
         * Opens the screen from whatever activity the context resolves to; if none is found,
         * nothing opens.
         */
        fun start(context: Context) {
            val activity = context.findActivity()
            activity?.openActivity(Intent(context, DiscoverySearchActivity::class.java))
        }
    }

}
