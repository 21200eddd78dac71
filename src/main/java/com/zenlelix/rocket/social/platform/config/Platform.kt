/*
 * Pairs one platform's settings with the operation types it allows.
 */
package com.zenlelix.rocket.social.platform.config

import com.zenlelix.rocket.social.type.OpType

data class Platform(val platConfig: PlatConfig, val availableOperationTypes: List<OpType>)
