package com.zenlelix.rocket.commonlibrary.bean.sandbox

/**
 * A game the sandbox (TapBox) serves, and whether in-game translation is offered for it.
 */
data class SandboxInfo(
    val pkg: String,
    val translateEnabled: Boolean
) {
    fun isEnabled(): Boolean = translateEnabled
}
