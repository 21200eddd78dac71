/*
 * Stores a per-action "done" flag in the user MMKV store. The key is built from the UserClickType
 * ordinal, so reordering the enum constants would remap the stored flags to different actions.
 */
package com.zenlelix.rocket.moudle.mygame.repo

import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.UserClickType

class MyGameUserActionRepo private constructor() {

  fun isUserActionDone(action: UserClickType): Boolean {
    // Without a valid session every action counts as done.
    return MmkvStore.getUserStore()
      .getBoolean("module_mygame_key_user_action:${action.ordinal}", !UserRouter.getUserDataInterface().let {
        it != null && it.isTokenValid()
      })
  }

  /**
   * A flag is only ever set to true. Nothing here clears it.
   */
  fun setUserActionDone(action: UserClickType) {
    MmkvStore.getUserStore()
      .putBoolean("module_mygame_key_user_action:${action.ordinal}", true)
  }

  companion object {
    /**
     * Kotlin's default `lazy` is synchronized, so only one instance is built.
     */
    internal val INSTANCE: MyGameUserActionRepo by lazy { MyGameUserActionRepo() }
  }
}
