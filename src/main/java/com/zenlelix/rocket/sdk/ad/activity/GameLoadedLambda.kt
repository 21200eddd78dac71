/*
 * Function object that forwards each loaded game to the activity's bindGame.
 */
package com.zenlelix.rocket.sdk.ad.activity

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean

internal class GameLoadedLambda(private val activity: TapRewardedActivity) : (WrapGameBean) -> Unit {
    override fun invoke(game: WrapGameBean) {
        activity.bindGame(game)
    }
}
