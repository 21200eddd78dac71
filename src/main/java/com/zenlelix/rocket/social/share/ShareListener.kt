package com.zenlelix.rocket.social.share

import com.zenlelix.rocket.social.type.PlatType

/**
 * Hears how one share request ended on a platform.
 */
interface ShareListener {
    fun onSuccess(type: PlatType)
    fun onCancel(type: PlatType)
    fun onError(type: PlatType, code: Int, message: String?)
}
