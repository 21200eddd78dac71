package com.zenlelix.rocket.moudle.mygame.utils

import com.zenlelix.rocket.base.injection.MmkvStore

/**
 * The My games tab's one-time prompts; each key is marked once the user acts on it.
 */
enum class ClickRecordKey {
    CLICK_BOTTOM_REWARD,
    CLICK_NEWCOMER_DIALOG
}

/**
 * Remembers, per user, which one-time prompts of the My games tab were already clicked.
 */
class MyGameSpUtils private constructor() {

    fun isClicked(key: ClickRecordKey): Boolean = MmkvStore.getUserStore().getBoolean(PREFIX + key.name, false)

    fun markClicked(key: ClickRecordKey) {
        MmkvStore.getUserStore().putBoolean(PREFIX + key.name, true)
    }

    companion object {
        private const val PREFIX = "mygame_clicked_"
        private val holder by lazy { MyGameSpUtils() }

        fun getInstance(): MyGameSpUtils = holder
    }
}
