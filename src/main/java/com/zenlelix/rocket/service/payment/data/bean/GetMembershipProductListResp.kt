/*
 * Response that holds membership products; a missing list key decodes to an empty list.
 */
package com.zenlelix.rocket.service.payment.data.bean

import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import kotlinx.serialization.Serializable

@Serializable
data class GetMembershipProductListResp(
    val list: List<MembershipProduct> = emptyList(),
)
