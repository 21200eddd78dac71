/*
 * Immutable MvRx screen state: every field has a default, so the no-argument form is the initial
 * state, with request still Uninitialized.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.taptap.support.bean.app.AppInfo

data class MyGameStateV2 constructor(
    val accGameId: List<Long>? = null,
    val accTime: Long? = null,
    val isLogin: Boolean = false,
    val appInfoList: List<AppInfo> = emptyList(),
    val openGameItemPkg: String? = null,
    val request: Async<Any> = Uninitialized
)
