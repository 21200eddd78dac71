/*
 * Immutable optional game ID and ACL version string, both null by default.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class GameStartReqBean(val gameID: Long? = null, val aclVersion: String? = null)
