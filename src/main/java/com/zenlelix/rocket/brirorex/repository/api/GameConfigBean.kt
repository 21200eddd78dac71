/*
 * Mutable game config holding a token, node IDs, an ACL, a TCP-forward flag, a speed limit and a
 * DNS list, all nullable.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class GameConfigBean(
    var token: String? = null, var nodeID: List<Long>? = null, var acl: GameAclBean? = null,
    var tcpForwardDisabled: Boolean? = null, var speedLimitByte: Int? = null, var dns: List<String>? = null
)
