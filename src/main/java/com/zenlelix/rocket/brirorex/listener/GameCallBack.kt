/*
 * Reports one BoosterGameBean via onSuccess, or a Throwable via onError.
 */
package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean

@Keep
interface GameCallBack {
    fun onSuccess(game: BoosterGameBean)

    fun onError(throwable: Throwable)
}
