/*
 * Bundles optional client context (route, network state, location, card type) for serialization,
 * sending each field under the key given in its SerialName.
 */
package com.zenlelix.rocket.commonlibrary.bean.jsbridge

import com.zenlelix.rocket.commonlibrary.bean.log.GeoIP
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every property defaults to null, so input that omits any of these keys still decodes.
 */
@Serializable
data class BriroRexClientParams(
    @SerialName("route")
    val routerInfo: RouteInfo? = null,
    @SerialName("X-Network-State")
    val networkState: String? = null,
    @SerialName("X-Loc")
    val loc: GeoIP? = null,
    @SerialName("card_type")
    val cardType: Int? = null
)
