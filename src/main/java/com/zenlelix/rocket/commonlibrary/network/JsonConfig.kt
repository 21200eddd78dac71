/*
 * Shared kotlinx Json that tolerates unknown keys, replaces invalid values with defaults, and
 * pretty-prints its output.
 */
package com.zenlelix.rocket.commonlibrary.network

import kotlinx.serialization.json.Json

object JsonConfig {
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        allowSpecialFloatingPointValues = true
        allowStructuredMapKeys = true
        prettyPrint = true
    }
}
