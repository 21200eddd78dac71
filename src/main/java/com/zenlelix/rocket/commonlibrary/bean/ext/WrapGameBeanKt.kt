/*
 * A null wrapper or a null tapAD both mean no game.
 */
package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

val WrapGameBean?.hasGame: Boolean
    get() = this?.tapAD != null
