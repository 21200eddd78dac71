/*
 * Reducer that clears the search history by setting the tags to an empty list, not null, leaving
 * every other field unchanged.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

internal object ClearHistoryTagsReducer : (SearchPageState) -> SearchPageState {

    override fun invoke(state: SearchPageState): SearchPageState {
        return state.copy(historyTags = emptyList())
    }

}
