/*
 * Receives either one BoosterGameBean on success or the Throwable of a failure.
 */
package com.zenlelix.rocket.brirorex.listener;

import androidx.annotation.Keep;

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean;

@Keep
public interface GameCallBack {
    void onError(Throwable throwable);

    void onSuccess(BoosterGameBean boosterGameBean);
}
