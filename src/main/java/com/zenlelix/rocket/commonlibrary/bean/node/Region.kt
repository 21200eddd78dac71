/*
 * Serializable record pairing a node id with area, country and city names, each of which defaults
 * to an empty string.
 */
package com.zenlelix.rocket.commonlibrary.bean.node

import kotlinx.serialization.Serializable

@Serializable
data class Region(val nodeId: Int, val area:String = "", val country:String = "", val city:String = "")
