package com.zenlelix.rocket.brirorex.repository.api

import java.io.EOFException

import k.p0.h_2

import okio.Buffer

fun Buffer.isProbablyUtf8() = try {
    val prefix = Buffer()
    val byteCount = h_2.f(g0(), 64)
    copyTo(prefix, 0, byteCount)
    var i = 0
    var isUtf8 = true
    // Inspect at most the first 16 code points
    while (i++ < 16) {
        if (prefix.I()) break
        val codePoint = prefix.e0()
        // Any control character other than whitespace marks the content as binary.
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
            isUtf8 = false
            break
        }
    }
    isUtf8
} catch (e: EOFException) {
    false
}
