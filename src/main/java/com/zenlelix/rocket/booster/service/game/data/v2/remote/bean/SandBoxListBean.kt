/*
 * Decodes package-name lists from the JSON keys pkg_names and translate_pkg_names.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SandBoxListBean(
        @SerialName("pkg_names")
        val pkgNames: List<String>? = null,

        @SerialName("translate_pkg_names")
        val supportTranslatePkg: List<String>? = null,
)
