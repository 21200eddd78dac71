/*
 * Returns the default MMKV store or one named by userId.
 */
package com.zenlelix.rocket.base.injection

import com.tencent.mmkv.MMKV

object MmkvStore {
    /**
     * Before setUserId is called, getUserStore opens the store "0".
     */
    private var userId: String = "0"

    fun setUserId(id: String) {
        userId = id
    }

    fun getDefaultStore() : MMKV {
        return MMKV.defaultMMKV()
    }

    fun getUserStore() : MMKV {
        return MMKV.mmkvWithID(userId)
    }
}
