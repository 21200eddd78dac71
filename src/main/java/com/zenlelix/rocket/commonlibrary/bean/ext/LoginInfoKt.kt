/*
 * Derives day counts and status flags from LoginInfo, treating expire and createAt as epoch
 * seconds.
 */
package com.zenlelix.rocket.commonlibrary.bean.ext

import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo

/**
 * 剩余天数
 */
fun LoginInfo.getRemainingDays(): Int {
    // After expiry the difference is negative, so this yields zero or fewer days.
    val cleanSecond: Long = expire - System.currentTimeMillis() / 1000
    return toDays(cleanSecond.toInt())
}

/**
 * 秒数转天数，超出整天部分大于 60 秒时按多一天计
 */
private fun toDays(seconds: Int): Int {
    // For example, 90000 seconds is 1 day plus 3600 seconds, giving 2, while 86430 seconds leaves
    // 30 and gives 1.
    val day = seconds / 3600 / 24
    val mod = (seconds - day * 24 * 3600)
    return if (mod > 60) {
        day + 1
    } else {
        day
    }
}

/**
 * 登录持续天数
 */
fun LoginInfo.getLoginDays(): Int {
    return  toDays((expire - (createAt ?: 0L)).toInt())
}

/**
 * 是否过期
 */
fun LoginInfo.isExpired(): Boolean {
    val curTime = System.currentTimeMillis() / 1000
    // An expire of 0 means the login never expires.
    return expire != 0L && curTime >= expire
}

/**
 * 是否内部登录游客
 */
fun LoginInfo.isInnerLoginGuest(): Boolean {
    return client_inner_login_guest
}

/**
 * 是否有效登录
 */
fun LoginInfo.hasValidLogin(): Boolean {
    return token.isNotEmpty() && userInfo.tapId > 0
}
