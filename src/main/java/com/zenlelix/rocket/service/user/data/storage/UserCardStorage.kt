/*
 * Keeps a single VipCard as JSON under one key in the MMKV user store; each save overwrites the
 * previous card.
 */
package com.zenlelix.rocket.service.user.data.storage

import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.base.injection.AppInitializer
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.membership.VipCard

class UserCardStorage: AppInitializer() {

    fun readCard(): VipCard? {
        // Any failure while reading or parsing gives null, just as a missing key does.
        return runCatching {
            MmkvStore.getUserStore().getString(KEY_USER_CARD_INFO, null)?.fromJson(VipCard::class.java)
        }.getOrNull()
    }

    fun saveCard(card: VipCard) {
        // Errors from serializing or writing are not caught and reach the caller.
        MmkvStore.getUserStore().putString(KEY_USER_CARD_INFO, GsonUtils.toJson(card))
    }

    companion object {
        private const val KEY_USER_CARD_INFO = "key_user_card_info"
    }
}
