package com.zenlelix.rocket.commonlibrary.bean.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A membership plan offered for purchase. Prices are in yuan; realPrice, when set, is shown in
 * place of the total.
 */
@Parcelize
@Serializable
data class MembershipProduct(
    val id: Long = 0,
    val name: String? = null,
    val desc: String? = null,
    @SerialName("desc_detail")
    val descDetail: String? = null,
    val price: Double = 0.0,
    @SerialName("show_price")
    val showPrice: Double = 0.0,
    @SerialName("origin_price")
    val originPrice: Double = 0.0,
    @SerialName("total_price")
    val totalPrice: Double = 0.0,
    @SerialName("real_price")
    val realPrice: String? = null,
    @SerialName("price_unit")
    val priceUnit: String? = null,
    val tips: String? = null,
    val url: String? = null,
    @SerialName("pay_mode")
    val payMode: PayMode = PayMode.Normal
) : Parcelable
