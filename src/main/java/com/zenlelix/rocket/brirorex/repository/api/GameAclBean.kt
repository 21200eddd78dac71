/*
 * Mutable ACL record with global and update flags and version and content strings, all nullable.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class GameAclBean(
    var global: Boolean? = null,
    var version: String? = null,
    var content: String? = null,
    var update: Boolean? = null
)
