/*
 * Each call returns a new, empty mutable list of PointF lists.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.graphics.PointF

internal object PointListsProvider : Function0<MutableList<List<PointF>>> {
    override fun invoke(): MutableList<List<PointF>> {
        return mutableListOf()
    }
}
