// Stand-in for com.taptap.common.net.RandomUtils of the maker's network SDK (not served): the
// random strings the engine's query signer uses as request nonces.
package com.taptap.common.net

import java.security.SecureRandom

class RandomUtils private constructor() {

    private val random = SecureRandom()

    /** A string of the given length drawn from letters and digits. */
    fun randomString(length: Int): String =
        (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")

    companion object {
        private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

        val instance: RandomUtils by lazy { RandomUtils() }
    }
}
