/*
 * Ignores rapid repeats reported by ClickThrottle. Otherwise a click on the tips view hides the
 * tips, shows the search container and opens the soft keyboard on the search field, switching the
 * widget from its placeholder to editing.
 */
package com.zenlelix.rocket.component.switchboost.widget.searchview

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.component.switchboost.databinding.SwitchLayoutSearchViewBinding

class SearchTipsClickListener(
    private val binding: SwitchLayoutSearchViewBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        binding.searchViewTipsView.hide()
        binding.searchViewSearchContainer.show()
        KeyboardUtils.showSoftInput(binding.searchViewSearchEt)
    }
}
