/*
 * Records a dialog checkbox choice in MMKV under "backgroundkill_dialog".
 */
package com.zenlelix.rocket.activity

import com.tencent.mmkv.MMKV

class DismissCallback internal constructor(private val mmkv: MMKV) : (Boolean) -> Unit {
  override fun invoke(checked: Boolean) {
    // The value is inverted, so checked stores false and unchecked stores true.
    mmkv.putBoolean("backgroundkill_dialog", !checked)
  }
}
