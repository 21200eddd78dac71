package com.zenlelix.rocket.component.tapbox

import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.component.tapbox.repo.TapBoxRepo

class TapBoxBoostListener : BoostListener {

    override fun onBoostStart(gameId: Long, packageName: String) {
        // Only a boost started under the TapBox launch config marks TapBox as boosted. After that
        // the listener detaches itself.
        if (BoostServer.INSTANCE.getLaunchConfig() == PlatformType.TAP_BOX) {
            TapBoxRepo.INSTANCE.setHasBoosted(true)
            BoostServer.INSTANCE.removeBoosterListener(this)
        }
    }
}
