/*
 * Mutable holder for one nullable name, used as TicketLoginInfo's authData.
 */
package com.zenlelix.rocket.module.ticket.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class TicketRequestInfo(
    var name: String? = null

)
