/*
 * Epoxy holder that keeps the bound item view for subclasses to use.
 */
package com.zenlelix.rocket.base.item

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

open class ViewHolder : EpoxyHolder() {
    lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }
}
