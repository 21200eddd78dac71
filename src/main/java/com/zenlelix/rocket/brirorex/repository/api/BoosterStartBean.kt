/*
 * Mutable booster start data: a config string, a BoosterAclBean and three string lists, all
 * nullable and null by default.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class BoosterStartBean(
    var boosterConfig: String? = null,
    var aclFile: BoosterAclBean? = null,
    var regionList: List<String>? = null,
    var dnsList: List<String>? = null,
    var packageList: List<String>? = null
)
