/*
 * Adapts MyGameUserActionRepo to ActivityStateChecker. The activity counts as enabled only once
 * every UserClickType is done, and each action's eligibility and marking read or write the same
 * stored flag.
 */
package com.zenlelix.rocket.moudle.mygame.impl

import com.zenlelix.rocket.commonlibrary.bean.user.UserClickType
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityStateChecker
import com.zenlelix.rocket.moudle.mygame.repo.MyGameUserActionRepo

class UserActionRepoImpl: ActivityStateChecker {

  /**
   * The repo is resolved lazily, but the other methods use the same INSTANCE singleton directly.
   */
  private val repoLazy = lazy { MyGameUserActionRepo.INSTANCE }

  private val repo: MyGameUserActionRepo by repoLazy

  override fun isActivityEnabled(): Boolean {
    return UserClickType.values().all { repo.isUserActionDone(it) }
  }

  override fun isEligible(action: UserClickType): Boolean {
    return MyGameUserActionRepo.INSTANCE.isUserActionDone(action)
  }

  override fun markShown(action: UserClickType) {
    MyGameUserActionRepo.INSTANCE.setUserActionDone(action)
  }

}
