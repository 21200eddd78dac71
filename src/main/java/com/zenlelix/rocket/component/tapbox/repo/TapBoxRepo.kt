/*
 * Keeps three boolean flags in the default MMKV store and hands plugin-list requests to
 * PluginListRepo, all behind one shared, lazily created instance. Each getter returns false until
 * its setter has stored a value, and a stored value can be cleared only by writing false. Neither
 * the store nor the network repo is created until first use.
 */
package com.zenlelix.rocket.component.tapbox.repo

import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.component.tapbox.repo.bean.TapBoxPluginListBean
import com.zenlelix.rocket.component.tapbox.repo.net.PluginListRepo
import kotlinx.coroutines.flow.Flow

class TapBoxRepo private constructor() {

  private val pluginRepo by lazy { PluginListRepo() }

  private val mmkv by lazy { MmkvStore.getDefaultStore() }

  fun hasBoosted(): Boolean {
    return mmkv.getBoolean(HAS_BOOSTED, false)
  }

  fun setHasBoosted(boosted: Boolean) {
    mmkv.putBoolean(HAS_BOOSTED, boosted)
  }

  fun isSkipBindAccountDialog(): Boolean {
    return mmkv.getBoolean(SKIP_BIND_ACCOUNT_DIALOG, false)
  }

  fun setSkipBindAccountDialog(skip: Boolean) {
    mmkv.putBoolean(SKIP_BIND_ACCOUNT_DIALOG, skip)
  }

  fun isSkipBootWithTranslateIntro(): Boolean {
    return mmkv.getBoolean(SKIP_BOOT_WITH_TRANSLATE_INTRO, false)
  }

  fun setSkipBootWithTranslateIntro(skip: Boolean) {
    mmkv.putBoolean(SKIP_BOOT_WITH_TRANSLATE_INTRO, skip)
  }

  suspend fun fetchPluginList(): Flow<Result2<TapBoxPluginListBean>> {
    return pluginRepo.getPluginList()
  }

  companion object {

    private const val HAS_BOOSTED = "tapbox.has.boosted"

    private const val SKIP_BIND_ACCOUNT_DIALOG = "tapbox.skip.bind.account.dialog"

    private const val SKIP_BOOT_WITH_TRANSLATE_INTRO = "tapbox.skip.boot.with.translate.intro"

    /**
     * The private constructor and this lazy property give one shared repo; lazy's default mode
     * makes its creation thread-safe.
     */
    val INSTANCE by lazy { TapBoxRepo() }

  }

}
