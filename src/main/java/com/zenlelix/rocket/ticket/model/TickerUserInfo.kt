package com.zenlelix.rocket.ticket.model

/**
 * The signed-in user the ticket service logs in with: [name] and [tapId] go into the auth data,
 * [token] is saved on the ticket user.
 */
data class TickerUserInfo(
    val name: String?,
    val tapId: String?,
    val token: String?,
)
