/*
 * Immutable boost entry whose fields are all nullable and default to null.
 */
package com.zenlelix.rocket.extra.event.boostrecord

data class BoostRecordData(
    val count: Int? = null,
    val gameId: Long? = null,
    val tapId: Long? = null,
    val boostTime: Int? = null
)
