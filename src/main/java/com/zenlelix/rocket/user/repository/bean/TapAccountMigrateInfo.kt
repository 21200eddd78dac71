/*
 * A serializable holder for one Long status, which defaults to zero.
 */
package com.zenlelix.rocket.user.repository.bean

import kotlinx.serialization.Serializable

@Serializable
data class TapAccountMigrateInfo(
    var status: Long = 0,
)
