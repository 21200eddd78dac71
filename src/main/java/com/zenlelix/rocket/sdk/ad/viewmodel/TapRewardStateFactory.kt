/*
 * Supplies a new TapRewardRepository on each call, wherever a () -> TapRewardRepository factory is
 * expected.
 */
package com.zenlelix.rocket.sdk.ad.viewmodel

import com.zenlelix.rocket.sdk.ad.repo.TapRewardRepository

internal object TapRewardStateFactory : () -> TapRewardRepository {
    override fun invoke(): TapRewardRepository {
        return TapRewardRepository()
    }
}
