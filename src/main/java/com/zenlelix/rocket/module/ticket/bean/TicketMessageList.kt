/*
 * Serializable count holder, where count becomes zero when decoded input omits it.
 */
package com.zenlelix.rocket.module.ticket.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TicketMessageList(
    val count : Long = 0
)
