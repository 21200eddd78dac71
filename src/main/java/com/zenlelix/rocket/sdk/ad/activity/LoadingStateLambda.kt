/*
 * Function object that, whatever game it receives, shows the load/error container in a loading
 * state whose retry action does nothing.
 */
package com.zenlelix.rocket.sdk.ad.activity

import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState

internal class LoadingStateLambda(private val activity: TapRewardedActivity) : (WrapGameBean) -> Unit {
    override fun invoke(p1: WrapGameBean) {
        activity.bindingOf().apply {
            loadErrorContainer.show()
            commonExtraView.setState(ExtraState.LOADING, null) {}
        }
    }
}
