/*
 * Abstract list item that inflates the shared loading layout and, on each bind, copies loadingText
 * into its text view.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import android.view.View
import android.widget.TextView
import com.zenlelix.rocket.base.item.ViewHolder
import com.zenlelix.rocket.commonlibrary.base.ViewStyleModel
import com.zenlelix.rocket.moudle.boost.R

abstract class LoadingNodeItem : ViewStyleModel<ViewHolder>() {

    var loadingText: String? = null

    override fun getLayoutId(): Int = R.layout.boost_item_comm_loading

    override fun onItemViewBound(itemView: View) {
        super.onItemViewBound(itemView)
        // Set loadingText before binding; a null value leaves the text view empty.
        itemView.findViewById<TextView>(R.id.loadingTv).text = loadingText
    }
}
