/*
 * Describes one drawn point by its position, alpha and radius, with value equality over all three
 * fields.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.graphics.PointF

//绘制点节描述
class PointInfo(val position: PointF, val alpha: Int, val radius: Float) {
    override fun toString(): String {
        return "PointInfo(position=$position, alpha=$alpha, radius=$radius)"
    }

    /**
     * The fields are folded in the same order equals compares them; the position's hash depends on
     * the PointF's current coordinates.
     */
    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + alpha
        result = 31 * result + radius.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointInfo) return false

        // PointF is compared by its x and y values, not by reference.
        if (position != other.position) return false
        if (alpha != other.alpha) return false
        if (radius != other.radius) return false

        return true
    }
}
