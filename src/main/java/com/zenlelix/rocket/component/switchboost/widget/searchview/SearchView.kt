/*
 * Builds a search bar by inflating its data-binding layout into this FrameLayout, then wiring the
 * tips view, the clear button, the editor action and a text watcher to that one binding. Only
 * SearchTextWatcher also gets the view, and it reads stateListener back from it. Until
 * setStateListener is called, the watcher's null checks skip every callback.
 */
package com.zenlelix.rocket.component.switchboost.widget.searchview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.zenlelix.rocket.component.switchboost.R
import com.zenlelix.rocket.component.switchboost.databinding.SwitchLayoutSearchViewBinding

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal var stateListener: SearchStateListener? = null
        private set

    /**
     * Declared before the init block, so it is already inflated when init attaches the listeners.
     */
    private val binding = DataBindingUtil.inflate<SwitchLayoutSearchViewBinding>(
        LayoutInflater.from(context), R.layout.switch_layout_search_view, this, true
    )

    init {
        binding.searchViewTipsView.setOnClickListener(SearchTipsClickListener(binding))
        binding.searchViewSearchClear.setOnClickListener(SearchClearClickListener(binding))
        // Action id 0 is EditorInfo.IME_ACTION_UNSPECIFIED, so either that or the search action
        // hides the keyboard.
        binding.searchViewSearchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(binding.searchViewSearchEt)
            }
            // Returning true marks every editor action as handled, including actions that leave
            // the keyboard open.
            true
        }
        binding.searchViewSearchEt.addTextChangedListener(SearchTextWatcher(binding, this))
    }

    fun setStateListener(stateListener: SearchStateListener) {
        this.stateListener = stateListener
    }
}
