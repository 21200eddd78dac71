/*
 * Defines five constants naming reasons a payment may fail.
 */
package com.zenlelix.rocket.commonlibrary.bean.payment

enum class PayFailReason {
    ROUTE_BUSY,
    BOOST_NS_GAME,
    DEFAULT,
    PAID_VIP_EXPIRED,
    TAP_BOX_TRANSLATE_EXPIRED
}
