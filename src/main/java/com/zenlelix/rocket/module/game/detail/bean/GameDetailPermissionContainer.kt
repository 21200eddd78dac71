/*
 * Wraps the permission list; a missing key yields null, not an empty list.
 */
package com.zenlelix.rocket.module.game.detail.bean

import kotlinx.serialization.Serializable

@Serializable
data class GameDetailPermissionContainer(
    val permissions: List<GameDetailPermission>? = null
)
