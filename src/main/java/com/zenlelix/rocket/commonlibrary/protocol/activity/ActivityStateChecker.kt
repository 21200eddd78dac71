/*
 * Gates the click-count gift dialog: check isEligible for a click type, call markShown once it
 * appears, and use isActivityEnabled for the button.
 */
package com.zenlelix.rocket.commonlibrary.protocol.activity

import com.zenlelix.rocket.commonlibrary.bean.user.UserClickType

interface ActivityStateChecker {
    /**
     * 校验用户点击次数生成的礼物盒子是否满足弹出条件
     *
     * @param type 用户点击类型
     */
    fun isEligible(
        type: UserClickType
    ): Boolean

    /**
     * 标记 dialog 已弹出
     */
    fun markShown(
        type: UserClickType
    )

    /**
     * 校验活动是否开启，用于激活按钮
     */
    fun isActivityEnabled(): Boolean
}
