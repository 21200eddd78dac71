package com.zenlelix.rocket.social.type

/**
 * What a request asks of a platform.
 */
enum class OpType {
    SHARE, AUTH, PAY
}
