/*
 * Enumerates the five award types an activity can grant, Nothing included.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

enum class AwardType {
    Nothing,
    TimeSecond,
    AwardPack,
    Real,
    //付费加速器时长
    PaidMobileTimeSecond
}
