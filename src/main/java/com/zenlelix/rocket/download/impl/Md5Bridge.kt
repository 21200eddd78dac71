/*
 * Adapts the TapMd5 native library to NativeBridge. create returns a handle from init, update
 * feeds bytes, save and digest read its state, and free releases it. Null results from save and
 * digest become an empty array or string.
 */
package com.zenlelix.rocket.download.impl

import app.nativebridge.NativeBridge
import xmx.tap.md5.TapMd5

internal class Md5Bridge : NativeBridge {
    override fun initialize() {
        TapMd5.loadLib()
    }

    override fun free(handle: Long) {
        TapMd5.release(handle)
    }

    override fun update(handle: Long, data: ByteArray, len: Int) {
        TapMd5.update(handle, data, len)
    }

    override fun save(handle: Long): ByteArray {
        return TapMd5.save(handle) ?: ByteArray(0)
    }

    override fun create(data: ByteArray): Long {
        return TapMd5.init(data)
    }

    override fun digest(handle: Long): String {
        return TapMd5.digest(handle).orEmpty()
    }
}
