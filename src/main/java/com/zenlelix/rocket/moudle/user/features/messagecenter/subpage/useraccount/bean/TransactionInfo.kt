/*
 * Holds one serializable transaction record with all fields optional, where type defaults to the
 * AwardType.Nothing ordinal; as a Filter it matches other records by time only.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.bean

import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import kotlinx.serialization.Serializable

//交易记录详情
@Serializable
data class TransactionInfo(
    val name: String? = null,
    val pic: String? = null,
    val remain: Long? = null,
    val time: Long? = null,
    val type: Int = AwardType.Nothing.ordinal,
    val value: Long? = null,
    val price: Float? = null,
) : Filter {

    override fun accepts(other: Filter?): Boolean {
        // Records with equal time match even if every other field differs, and two records with
        // null time also match.
        return other is TransactionInfo && time == other.time
    }

}
