/*
 * Pairs each payment method with a numeric code, a config name, and the drawable and string
 * resources used to show it.
 */
package com.zenlelix.rocket.commonlibrary.bean.payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenlelix.rocket.commonlibrary.R

enum class PayMethod(
        val code: Int,
        val configName: String,
        @DrawableRes
        val iconResId: Int,
        @StringRes
        val textResId: Int
) {
    /**
     * Codes run 1 and 2, and config names are lowercase strings.
     */
    WECHAT(1, "wechat", R.drawable.ic_gb_wechat_pay, R.string.tap_booster_pay_method_name_wechat),
    ALIPAY(2, "alipay", R.drawable.ic_gb_alipay, R.string.tap_booster_pay_method_name_alipay)
}
