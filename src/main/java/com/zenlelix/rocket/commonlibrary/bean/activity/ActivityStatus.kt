/*
 * Four activity states; each constant's mutable extra is shared app-wide, starting null.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

enum class ActivityStatus(var extra: Any? = null) {
    OFFLINE,        // 未开始
    DONE,
    DRAW,
    IN_PROGRESS,
}
