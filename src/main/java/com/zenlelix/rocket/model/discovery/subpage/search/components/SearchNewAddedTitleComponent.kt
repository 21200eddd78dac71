/*
 * Title row shown above newly added games; it only supplies its layout and binds no data.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import com.zenlelix.rocket.base.item.ViewHolder
import com.zenlelix.rocket.commonlibrary.base.ViewStyleModel
import com.zenlelix.rocket.model.discovery.R

abstract class SearchNewAddedTitleComponent : ViewStyleModel<ViewHolder>() {

    override fun getLayoutId(): Int {
        return R.layout.discovery_search_component_games_new_added_title
    }
}
