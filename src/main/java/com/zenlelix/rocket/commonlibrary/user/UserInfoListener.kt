package com.zenlelix.rocket.commonlibrary.user

import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto

/**
 * Observer that reacts to profile updates or fetch failures.
 */
interface UserInfoListener {


    /**
     * Invoked with the updated user info.
     */
    fun onUserInfo(userInfo: UserInfoDto)


    /**
     * Indicates that an error occurred.
     */
    fun onError(error: Throwable)

}
