/*
 * Two payment modes, Normal and CyclePay, that carry no data.
 */
package com.zenlelix.rocket.commonlibrary.bean.payment

enum class PayMode {
    Normal,
    CyclePay
}
