/*
 * Carries a possibly null page of TransactionInfo records plus a total count as a serializable
 * PageResult.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.bean

import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResult
import kotlinx.serialization.Serializable

@Serializable
class TransactionInfoListResult(
    override var pages: List<TransactionInfo>?,
    override var total: Long
) : PageResult<TransactionInfo>()
