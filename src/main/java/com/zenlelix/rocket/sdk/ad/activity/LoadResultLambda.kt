/*
 * Callback for a load result: a non-null game is bound to the activity, and otherwise the error
 * container is shown in an error state.
 */
package com.zenlelix.rocket.sdk.ad.activity

import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState

internal class LoadResultLambda(private val activity: TapRewardedActivity) : (Throwable?, WrapGameBean?) -> Unit {
    override fun invoke(throwable: Throwable?, game: WrapGameBean?) {
        // Only whether the game is null decides the branch; the throwable is never read.
        if (game != null) { // ok
            activity.bindGameOf(game)
        } else { // not good
            activity.bindingOf().apply {
                loadErrorContainer.show()
                // The retry action calls the view model's reload, so the user can try again from
                // the error view.
                commonExtraView.setState(ExtraState.ERROR, null) {
                    activity.rewardedViewModelOf().reload()
                }
            }
        }
    }
}
