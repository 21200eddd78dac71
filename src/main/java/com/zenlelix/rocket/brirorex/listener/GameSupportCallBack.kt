/*
 * Same shape as GamesCallBack: a BoosterGameBean list via onSuccess, or a Throwable via onError.
 */
package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean

@Keep
interface GameSupportCallBack {
    fun onSuccess(games: List<BoosterGameBean>)

    fun onError(throwable: Throwable)
}
