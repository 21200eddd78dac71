/*
 * Two VIP expiry types: DEFAULT, or NORMAL_VIP_EXPIRED.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

enum class VipExpiredType {
    DEFAULT,
    NORMAL_VIP_EXPIRED
}
