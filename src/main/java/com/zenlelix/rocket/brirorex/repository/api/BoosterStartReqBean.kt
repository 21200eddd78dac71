/*
 * Immutable wrapper for one optional game ID, null when omitted.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class BoosterStartReqBean(val gameID: Long? = null)
