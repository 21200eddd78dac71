/*
 * Holds translations as a string-to-string map under JSON key translateData, empty by default.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.Serializable

@Serializable
class TranslateInfoBean {
    val translateData: Map<String, String> = mapOf()
}
