/*
 * Each invocation stores the inverse of the given flag in MMKV under the backgroundkill_dialog
 * key.
 */
package com.zenlelix.rocket.activity

import com.tencent.mmkv.MMKV

class BackgroundKillSwitch(
    private val mmkv: MMKV
): (Boolean) -> Unit {
    private fun saveBackgroundKillDialog(show: Boolean) {
        mmkv.putBoolean("backgroundkill_dialog", !show)
    }

    override fun invoke(show: Boolean) {
        saveBackgroundKillDialog(show)
    }
}
