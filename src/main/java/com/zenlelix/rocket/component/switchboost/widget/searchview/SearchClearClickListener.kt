/*
 * On click, empties the search field unless ClickThrottle reports a rapid click. The empty text
 * then makes SearchTextWatcher hide the clear button and call onSearchCleared.
 */
package com.zenlelix.rocket.component.switchboost.widget.searchview

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.component.switchboost.databinding.SwitchLayoutSearchViewBinding

class SearchClearClickListener(
    private val binding: SwitchLayoutSearchViewBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        binding.searchViewSearchEt.setText("")
    }
}
