/*
 * Adapts the download SDK's Md5Provider to TapMd5 by forwarding each call and its arguments
 * unchanged. initDigest accepts an optional saved state, and the other calls pass their context
 * pointer straight through.
 */
package com.zenlelix.rocket.patch

import download.sdk.hash.Md5Provider
import xmx.tap.md5.TapMd5

class Md5Bridge : Md5Provider {
    override fun loadLib() = TapMd5.loadLib()

    override fun digest(contextPtr: Long) = TapMd5.digest(contextPtr)

    override fun saveState(contextPtr: Long) = TapMd5.save(contextPtr)

    override fun initDigest(savedState: ByteArray?) = TapMd5.init(savedState)

    override fun release(contextPtr: Long) = TapMd5.release(contextPtr)

    override fun update(contextPtr: Long, array: ByteArray?, length: Int) =
        TapMd5.update(contextPtr, array, length)

}
