/*
 * Holds paired Booster and Manager address, port, cipher, data and key strings, all empty by
 * default; only addresses and ports are read-only.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class NodeAuthBean(
    val BoosterAddr: String = "",
    val ManagerAddr: String = "",
    val BoosterPort: String = "",
    val ManagerPort: String = "",
    var BoosterCipher: String = "",
    var ManagerCipher: String = "",
    var BoosterData: String = "",
    var ManagerData: String = "",
    var BoosterCipherKey: String = "",
    var ManagerCipherKey: String = "",
)
