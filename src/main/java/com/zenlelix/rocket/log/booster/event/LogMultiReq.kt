/*
 * Serializable batch wrapper holding a mutable list of LogReq entries.
 */
package com.zenlelix.rocket.log.booster.event

import kotlinx.serialization.Serializable

@Serializable
class LogMultiReq(val list: MutableList<LogReq> = mutableListOf())
