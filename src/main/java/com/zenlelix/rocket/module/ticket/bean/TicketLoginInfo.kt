/*
 * Holds nullable login fields, each defaulting to null, which kotlinx.serialization can encode to
 * JSON.
 */
package com.zenlelix.rocket.module.ticket.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TicketLoginInfo(
    val username: String? = null,
    val createdAt: String? = null,
    val objectId: String? = null,
    val sessionToken: String? = null,
    val authData: TicketRequestInfo? = null,
) {
    /**
     * Returns the JSON encoding instead of the default data-class text.
     */
    override fun toString(): String {
        return kotlinx.serialization.json.Json.encodeToString(serializer(), this)
    }
}
