/*
 * Holds a drawn point's initial, target and current PointInfo, with cur starting as init; equality
 * and hashing cover all three, so reassigning cur changes both.
 */
package com.zenlelix.rocket.commonlibrary.view

//绘制点
class PointData(
    val init: PointInfo,
    val to: PointInfo,
    var cur: PointInfo = init
) {
    override fun toString(): String {
        return "PointData(init=$init, to=$to, cur=$cur)"
    }

    /**
     * Same fields as equals, combined with the usual 31 multiplier, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = init.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + cur.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointData) return false

        if (init != other.init) return false
        if (to != other.to) return false
        if (cur != other.cur) return false

        return true
    }


}
