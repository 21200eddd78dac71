/*
 * A search screen where the text field switches between a default view and a results list. The
 * default view shows search history and newly added games from SearchViewModel, and the results
 * list is fed by SearchResultViewModel. initData wires the views, requests the first data and then
 * subscribes to the view model. updateSearchMode is the single place that switches modes: it
 * copies the query into searchResultViewModel.keyword, clears old results and either shows the
 * default lists or refreshes the result list. A typed search, a tapped tag and a keyword passed at
 * launch all follow the same order: set the text, call updateSearchMode, then record the keyword
 * with addSearchKeyWord.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.ext.hasGame
import com.zenlelix.rocket.commonlibrary.bean.user.TopWordItem
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.net.list.CommonDataEvent
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.bean.ext.hasGame
import com.zenlelix.rocket.commonlibrary.result.onLoading
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.view.OnTagClickListener
import com.zenlelix.rocket.commonlibrary.view.TagsLayout
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryActivitySearchBinding
import com.zenlelix.rocket.model.discovery.subpage.search.adapter.SearchAdapter
import com.zenlelix.rocket.model.discovery.subpage.search.adapter.SearchResultAdapter
import com.zenlelix.rocket.model.discovery.subpage.search.components.SearchNoResultView
import com.zenlelix.rocket.model.discovery.subpage.search.viewmodel.SearchDefaultData
import com.zenlelix.rocket.model.discovery.subpage.search.viewmodel.SearchResultViewModel
import com.zenlelix.rocket.model.discovery.subpage.search.viewmodel.SearchViewModel

class SearchActivity : CommonBaseActivity<DiscoveryActivitySearchBinding>() {

    companion object {
        /**
         * Returns silently when no activity can be found from the context. Both extras are always
         * put, even when null. Their keys must match the ones read back in setupViews and
         * loadInitialData.
         */
        fun start(context: Context, topWord: TopWordItem? = null, keyWord: String? = null) {
            val activity = context.findActivity() ?: return
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("topWord", topWord)
            intent.putExtra("keyWord", keyWord)
            activity.startActivityWithPath(intent)
        }
    }

    private lateinit var searchAdapter: SearchAdapter

    /**
     * Created lazily through viewModels(), so it is first touched through the getter below, after
     * the activity exists.
     */
    private val searchViewModelLazy = viewModels<SearchViewModel>()

    private val searchViewModel: SearchViewModel
        get() = searchViewModelLazy.value

    /**
     * Built directly as a field rather than through viewModels(), so it lives and dies with this
     * activity instance. resultAdapter shares it.
     */
    private val searchResultViewModel = SearchResultViewModel()
    private val resultAdapter = SearchResultAdapter(searchResultViewModel, {  })

    private lateinit var searchNoResult: SearchNoResultView

    // Logs a page event once when switching over to the results page
    private var currentPage = "/Search"
        set(value) {
            field = value
            if (previousPage != currentPage && currentPage == "/Search/SearchResults") {
                logActivityEvent()
            }
            previousPage = currentPage
        }
    /**
     * Declared after currentPage, so it starts as "/Search".
     */
    private var previousPage = currentPage

    /**
     * Order matters: setupViews may already switch to results mode when a keyword was passed. In
     * that case the currentPage setter logs, and the call below logs a second time under the
     * results path.
     */
    override fun initData() {
        setupViews()
        loadInitialData()
        observeViewModel()
        logActivityEvent()
    }

    private fun setupViews() {
        with(binding) {
            searchEditText.requestFocus()
            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Clearing the text drops back to default mode. Typing text only shows the clear
                // icon, and the search itself runs on the IME action.
                override fun afterTextChanged(input: Editable?) {
                    if (input.toString().isEmpty()) {
                        updateSearchMode()
                        clearIcon.hide()
                    } else {
                        clearIcon.show()
                    }
                }
            })
            // Only the unspecified and search actions run a search. Any other action is still
            // consumed by returning true.
            searchEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                    actionId == EditorInfo.IME_ACTION_SEARCH
                ) {
                    KeyboardUtils.hideSoftInput(this@SearchActivity)

                    // An empty query falls back to the suggested top word
                    if (searchEditText.text.toString().trim().isEmpty()) {
                        searchViewModel.topWord.value?.let {
                            searchEditText.setText(it.gameName)
                        }
                    }

                    // Logged before updateSearchMode, so the event path from getName is the page
                    // the user submitted from, while the identify value is the final text,
                    // including any top-word fallback.
                    logSearchClick()
                    updateSearchMode()
                    // Reads the field again because the top-word fallback may have replaced the
                    // text.
                    searchViewModel.addSearchKeyWord(binding.searchEditText.text.toString())
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener true
            }
            clearIcon.setOnClickListener {
                // Setting the text to empty fires afterTextChanged, which switches back to default
                // mode and hides this icon.
                searchEditText.setText("")
            }
            cancelButton.setOnClickListener {
                onBackPressed()
            }
            feedbackView.setUnderlinedText()
            feedbackView.setOnClickListener {
                UserRouter.go2FeedbackPage(this@SearchActivity, UrlConfig.feedbackUrl)
            }

            updateSearchMode()

            resultList.bindAdapter(resultAdapter, false)
            resultList.setLayoutManager(LinearLayoutManager(this@SearchActivity))
            // Every result event is routed to onResultsChanged.
            searchResultViewModel.events.observe(this@SearchActivity) { event ->
                onResultsChanged(event)
            }

            searchNoResult = SearchNoResultView(this@SearchActivity).apply {
                // What the button does depends on the region: it either shows a toast or opens the
                // feedback page.
                sendGameButtonClickListener = {
                    if (AppDeviceHelper.isIoRegion()) {
                        ToastUtils2.showShortText(ResourceUtils.getString(R.string.send_success))
                    } else {
                        UserRouter.go2FeedbackPage(this@SearchActivity, UrlConfig.feedbackUrl)
                    }
                }
            }

            // Handled last, once the listeners exist. setText fires the watcher (showing the clear
            // icon), then the explicit updateSearchMode switches to results mode.
            val keyword = intent.getStringExtra("keyWord")
            keyword?.let {
                searchEditText.setText(it)
                updateSearchMode()
                searchViewModel.addSearchKeyWord(it)
            }
        }
    }

    /**
     * Only action 1 does anything, and action 2 and all other actions are ignored. With no adapter
     * items, the tips are hidden, the no-result view is added and the method returns. Example:
     * with 3 items of which 3 have a game, the ad tip shows; with only 2 having a game it is not
     * shown here. Hiding happens in the empty branch and when the query is cleared.
     */
    private fun onResultsChanged(event: CommonDataEvent) {
        when (
            event.action == 1 ||
                event.action == 2
        ) {
            true -> when (event.action == 1) {
                false -> Unit
                true -> {
                    if (resultAdapter.itemCount == 0) {
                        with(binding) {
                            tipsContainer.hide()
                            adTips.hide()
                            resultList.addChildView(searchNoResult)
                        }
                        return
                    }
                    if (!AppDeviceHelper.isIoRegion()) {
                        binding.tipsContainer.show()
                    }

                    // The ad tip only shows when every loaded result carries a game
                    val size = resultAdapter.items.size
                    // Counts from the view model list and compares with the adapter's item count.
                    // If the list is null, the ad tip is never shown.
                    val nonNullChildren = searchResultViewModel.list.value
                        ?.mapNotNull { it.takeIf { it.hasGame } }
                    if (nonNullChildren != null && size == nonNullChildren.size) {
                        binding.adTips.show()
                    }
                }
            }
            false -> Unit
        }
    }

    private fun loadInitialData() {
        searchViewModel.loadLatestAddedGames()
        // The top word comes from the launch intent and is passed on even when absent (null).
        searchViewModel.updateTopWord(intent.getParcelableExtra("topWord"))
    }

    private fun observeViewModel() {
        searchViewModel.topWord.observe(this, ::bindTopWordHint)
        searchViewModel.searchData.observe(this, ::handleSearchEvent)
    }

    private fun bindTopWordHint(word: TopWordItem?) {
        // A null word also clears the hint.
        binding.searchEditText.setHint(word?.content)
    }

    override fun getContentViewId() = R.layout.discovery_activity_search

    /**
     * The loading state shows the default view's spinner. The first success builds the adapter;
     * later successes only replace the search history, so newAddedGames keeps its first value.
     */
    private fun handleSearchEvent(event: Resource<SearchDefaultData>) {
        event.onLoading {
            binding.defaultView.updateState(ExtraState.LOADING, null, {})
        }
        event.onSuccess {
            // A null adapter marks the first successful load.
            if (binding.recommendList.adapter == null) {
                (binding.recommendList.layoutManager as? LinearLayoutManager)?.recycleChildrenOnDetach = true
                searchAdapter = SearchAdapter(
                    it?.searchHistory ?: emptyList(),
                    it?.newAddedGames ?: emptyList(),
                    object : OnTagClickListener {
                        override fun onTagClick(tagView: TagsLayout.TagView?) {
                            // The tag text is the query. A tag without text is ignored.
                            val text = tagView?.tag ?: return
                            binding.searchEditText.setText(text)
                            // Puts the cursor after the inserted text.
                            binding.searchEditText.setSelection(text.length)
                            updateSearchMode()
                            searchViewModel.addSearchKeyWord(text)
                        }
                    }
                ) {
                    // The trailing lambda runs when the user clears history in the adapter.
                    searchViewModel.clearSearchHistory()
                }
                binding.recommendList.adapter = searchAdapter
            } else {
                searchAdapter.searchHistory = it?.searchHistory ?: emptyList()
                searchAdapter.notifyDataSetChanged()
            }
            // The empty state shows only when both the history and the new games are null or
            // empty. Otherwise the default view is hidden, which also removes any loading state.
            if (it?.newAddedGames.isNullOrEmpty() && it?.searchHistory.isNullOrEmpty()) {
                binding.defaultView.show()
                binding.defaultView.updateState(ExtraState.EMPTY, null, {})
                return@onSuccess
            }
            binding.defaultView.hide()
        }
    }

    private fun logSearchClick() {
        AnalyticsEventBuilder().apply {
            setPath(this@SearchActivity.getName())
            setAction("OtherClick")
            setType("SearchClick")
            setIdentify(binding.searchEditText.text.toString())
        }.logClick()
    }

    private fun updateSearchMode() {
        // Runs on every mode change, so it also clears stale results before a new refresh.
        // Example: with text "abc", the list container hides, the results list shows and
        // refreshData runs with keyword "abc".
        val keyword = binding.searchEditText.text.toString()
        searchResultViewModel.keyword = keyword
        resultAdapter.clearItems()
        if (keyword.isEmpty()) {
            // Setting currentPage goes through its setter, which may log the results page event.
            currentPage = "/Search"

            binding.listContainer.show()
            binding.resultList.hide()
            binding.tipsContainer.hide()
            binding.adTips.hide()
        } else {
            currentPage = "/Search/SearchResults"

            binding.listContainer.hide()
            binding.resultList.show()
            binding.resultList.refreshData()
        }
    }

    override fun getTitleText() = ""

    override fun shouldHideKeyboardOnTouch(): Boolean = true

    /**
     * Returns the current mode's path, so analytics calls using getName follow the visible page.
     */
    override fun getName(): String {
        return currentPage
    }
}
