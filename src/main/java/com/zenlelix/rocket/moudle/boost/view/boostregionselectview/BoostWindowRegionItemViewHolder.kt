/*
 * Holds a region row's root view, so the adapter can look up the row's name and checkbox views.
 */
package com.zenlelix.rocket.moudle.boost.view.boostregionselectview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BoostWindowRegionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val regionView: View = view
}
