/*
 * Builds the Epoxy list for the discovery search screen from the view model's state. A non-blank
 * input shows search results: either a no-result tip or one row per result game. A blank input
 * shows the search history block and a titled list of newly added games. Each build also toggles
 * the clear-input icon and sets the screen URL for analytics, and row clicks are forwarded to the
 * activity's view model.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.activity

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.withState
import com.brirorex.analytics.PageInfo
import com.zenlelix.rocket.base.ui.ViewVisibility
import com.zenlelix.rocket.commonlibrary.config.AppPreferences
import com.zenlelix.rocket.model.discovery.view.search.item.DiscoverySearchHistoryModel_
import com.zenlelix.rocket.model.discovery.view.search.item.DiscoverySearchListItemModel_
import com.zenlelix.rocket.model.discovery.view.search.item.DiscoverySearchNewAddedTitleModel_
import com.zenlelix.rocket.model.discovery.view.search.item.DiscoverySearchNoResultModel_
import kotlinx.android.synthetic.main.discovery_search_activity.*

class DiscoverySearchEpoxyController(private val activity: DiscoverySearchActivity) : AsyncEpoxyController() {

    override fun buildModels() {
        withState(activity.viewModel) {
            if (it.inputText.isNotBlank()) {
                // AsyncEpoxyController can build models off the main thread, so view changes are
                // posted to the UI thread rather than made here directly.
                activity.runOnUiThread {
                    ViewVisibility.show(activity.discoverySearchIvClearInput)
                    activity.setScreenUrl(PageInfo.searchResultPage)
                }

                // While a search request is loading, no models are added, so the list stays empty
                // until the result state arrives.
                if (it.requestSearch is Loading<*>) {
                    return@withState
                }

                if (it.resultGames.isEmpty()) {
                    val tipModel = DiscoverySearchNoResultModel_()
                    tipModel.id("discoverySearchNoResult")
                    tipModel.onFeedbackClickListener {
                        activity.viewModel.onFeedbackClicked()
                        activity.openFeedback()
                    }
                    add(tipModel)
                } else {
                    // Only the final row gets lastItem set to true; with 3 games, index 2 is
                    // flagged and indices 0 and 1 are not.
                    val lastIndex = it.resultGames.size - 1
                    it.resultGames.forEachIndexed { index, game ->
                        DiscoverySearchListItemModel_().also { model ->
                            model.id(game.id)
                            model.game(game)
                            model.lastItem(index == lastIndex)
                            model.onGameClickListener { activity.viewModel.onGameClicked(game) }
                            add(model)
                        }
                    }
                }
            } else {

                activity.runOnUiThread {
                    ViewVisibility.hide(activity.discoverySearchIvClearInput)
                    activity.setScreenUrl(PageInfo.searchPage)
                }

                val historyKeywords = AppPreferences.getSearchHistoryKeywords()
                // The history block is shown only when stored keywords exist, but its tags come
                // from the state's historyTags.
                if (!historyKeywords.isNullOrEmpty()) {
                    DiscoverySearchHistoryModel_().also { model ->
                        model.id("discoverySearchHistory")
                        model.tags(it.historyTags)
                        model.onTagClickListener {
                            // The tag text is put into the input with the cursor moved to its end,
                            // and only then is the view model notified.
                            activity.discoverySearchEditTextInput.setText(it)
                            activity.discoverySearchEditTextInput.setSelection(it.length)
                            activity.viewModel.onHistoryTagClicked(it)
                        }
                        model.onActionClickListener { activity.viewModel.onHistoryActionClicked() }
                        add(model)
                    }
                }

                DiscoverySearchNewAddedTitleModel_().also { model ->
                    model.id("discoverySearchNewAddedTitle")
                    add(model)
                }

                // Newly added game rows get neither a click listener nor a lastItem flag, unlike
                // the result rows.
                it.newAddedGames.forEach { game ->
                    DiscoverySearchListItemModel_().also { model ->
                        model.id(game.id)
                        model.game(game)
                        add(model)
                    }
                }
            }
        }
    }

}
