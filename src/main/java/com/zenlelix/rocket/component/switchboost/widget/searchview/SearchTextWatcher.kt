/*
 * Reacts only after each edit of the search field. Empty text hides the clear button and calls
 * onSearchCleared; any other text shows the button and passes the whole text to
 * onSearchTextChanged. The listener is read from the SearchView on every call, so a listener set
 * later still takes effect.
 */
package com.zenlelix.rocket.component.switchboost.widget.searchview

import android.text.Editable
import android.text.TextWatcher
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.component.switchboost.databinding.SwitchLayoutSearchViewBinding

class SearchTextWatcher(
    private val binding: SwitchLayoutSearchViewBinding,
    private val view: SearchView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(edit: Editable?) {
        val text = edit.toString()
        if (text.isEmpty()) {
            binding.searchViewSearchClear.hide()
            view.stateListener?.onSearchCleared()
        } else {
            binding.searchViewSearchClear.show()
            view.stateListener?.onSearchTextChanged(text)
        }
    }
}
