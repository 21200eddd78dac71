/*
 * A banner ad wrapping a WrapGameBean: attach it to a parent ViewGroup, read its game, id and
 * title, and call destroy to stop its timers.
 */
package com.zenlelix.rocket.commonlibrary.protocol.ad.banner

import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

interface BannerAd {

    /**
     * 获取横幅广告当前游戏信息
     */
    fun getGameBean(): WrapGameBean
    /**
     * 销毁横幅广告，同时销毁所有定时任务
     */
    fun destroy()

    /**
     * 绑定横幅广告到父布局
     */
    fun attachTo(
        frameContainer: ViewGroup
    )

    /**
     * 获取横幅广告游戏ID
     */
    fun getAdId(): String

    /**
     * 获取横幅广告游戏标题
     */
    fun getAdTitle(): String
}
