/*
 * Stores the inverted checkbox state under "backgroundkill_dialog" the same way DismissCallback
 * does, then opens the "/setting/keepalive" route from the given activity through
 * BoosterUriRouter.
 */
package com.zenlelix.rocket.activity

import com.tencent.mmkv.MMKV
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.tap.utils.BoosterUriRouter

class KeepAliveCallback internal constructor(
  private val mmkv: MMKV,
  private val activity: MainActivityV2
) : (Boolean) -> Unit {
  override fun invoke(checked: Boolean) {
    mmkv.putBoolean("backgroundkill_dialog", !checked)
    BoosterUriRouter.openUri(activity, BoosterUri().path("/setting/keepalive").build().toUriString())
  }
}
