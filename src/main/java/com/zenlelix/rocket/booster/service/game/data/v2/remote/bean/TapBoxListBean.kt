/*
 * Decodes one package-name list from the JSON key pkg_names; null when absent.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapBoxListBean(
        @SerialName("pkg_names")
        val pkgNames: List<String>? = null,
)
