/*
 * Holds app info, reviews and tips together in one mutable object; each part starts null.
 */
package com.zenlelix.rocket.module.game.detail.bean

import com.zenlelix.rocket.commonlibrary.bean.game.detail.TapAppInfo
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfo

data class DetailHolderBean(
    var info: TapAppInfo? = null,
    var review: List<TapReviewInfo>? = null,
    var tip: GameTipListBean? = null,
)
