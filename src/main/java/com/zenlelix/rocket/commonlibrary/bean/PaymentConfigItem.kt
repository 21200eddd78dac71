/*
 * Turns the "provider" JSON value, which is "alipay" if absent, into the PayMethod whose
 * configName matches, or null when none does.
 */
package com.zenlelix.rocket.commonlibrary.bean

import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentConfigItem(
    @SerialName("provider")
    private val _provider: String = "alipay"
) {
    val payType = PayMethod.values().firstOrNull { it.configName == _provider }
}
