/*
 * Receives a list of BoosterGameBean on success or a Throwable on failure. It has the same shape
 * as GameSupportCallBack.
 */
package com.zenlelix.rocket.brirorex.listener;

import androidx.annotation.Keep;

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean;

import java.util.List;

@Keep
public interface GamesCallBack {
    void onError(Throwable throwable);

    void onSuccess(List<BoosterGameBean> list);
}
