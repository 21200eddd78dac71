/*
 * Callbacks that SearchTextWatcher invokes on SearchView's state listener after edits.
 */
package com.zenlelix.rocket.component.switchboost.widget.searchview

interface SearchStateListener {

    fun onSearchTextChanged(text: String)

    fun onSearchCleared()
}
