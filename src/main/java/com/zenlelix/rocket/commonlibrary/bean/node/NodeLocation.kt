/*
 * Holds a node's latitude and longitude, both defaulting to zero.
 */
package com.zenlelix.rocket.commonlibrary.bean.node

@kotlinx.serialization.Serializable
data class NodeLocation(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
