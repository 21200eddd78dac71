package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.bean

import kotlinx.serialization.Serializable

// 交易记录
@Serializable
data class TransactionInfoResponse(val list: List<TransactionInfo>? = null)
