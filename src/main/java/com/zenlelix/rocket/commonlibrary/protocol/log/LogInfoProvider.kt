/*
 * Exposes a nullable name and a mutable list of string tags.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

interface LogInfoProvider {
    fun getName(): String?
    val tags: MutableList<String>
}
