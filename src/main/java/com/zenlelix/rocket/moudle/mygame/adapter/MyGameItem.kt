/*
 * Base class for rows in the game list. Each row has a view type, an id and four margins in dp.
 * applyMargins converts the margins to pixels and writes them onto the row view's layout params.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils

abstract class MyGameItem(val type: Int) {

    open var id = ""

    /**
     * Equality uses only type and id, so a change to margins alone never makes a diff report
     * changed contents.
     */
    override fun equals(other: Any?): Boolean {
        return other is MyGameItem && other.type == type && other.id == id
    }

    fun hasSameMargins(other: MyGameItem): Boolean {
        return other.marginLeft == marginLeft &&
                other.marginRight == marginRight &&
                other.marginTop == marginTop &&
                other.marginBottom == marginBottom
    }

    var marginLeft = 0f
    var marginRight = 0f
    var marginTop = 0f
    var marginBottom = 0f

    open fun applyMargins(itemView: View) {
        // The cast throws unless the row view's layout params are margin params.
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            SizeUtils.dp2px(marginLeft), SizeUtils.dp2px(marginTop), SizeUtils.dp2px(marginRight), SizeUtils.dp2px(marginBottom)
        )
    }
}
