/*
 * Reducer that replaces the history tags with the given list, which may be null, keeping all other
 * fields.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

class SetHistoryTagsReducer(
    private val list: List<String>?
) : (SearchPageState) -> SearchPageState {

    override fun invoke(state: SearchPageState): SearchPageState {
        return state.copy(historyTags = list)
    }

}
