/*
 * Serializable holder of the lab list; labs is var, so the list can be replaced after decoding.
 */
package com.zenlelix.rocket.module.laboratory.bean

import kotlinx.serialization.Serializable

@Serializable
data class LaboratoryBean(var labs: List<LaboratoryItem>? = null)
