/*
 * Immutable request fields, from user to booster cluster, with no defaults, so every one must be
 * supplied.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class NodeAuthReqBean(
    val uid: Long,
    val aclName: String,
    val aclVer: String,
    val appId: Long,
    val arch: String,
    val boosterClusterName: String
)
