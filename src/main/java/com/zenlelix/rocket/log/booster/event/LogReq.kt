/*
 * Serializable log entry pairing an id with an optional JSON value.
 */
package com.zenlelix.rocket.log.booster.event

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class LogReq(val id: Long = 0L, val value: JsonElement? = null)
