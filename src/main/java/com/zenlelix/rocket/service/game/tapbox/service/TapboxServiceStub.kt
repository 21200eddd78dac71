/*
 * Service-side handler that passes every non-null, non-empty package name to
 * NotificationInServerProcessHelper.
 */
package com.zenlelix.rocket.service.game.tapbox.service

import com.zenlelix.rocket.service.game.tapbox.TapBoxService
import com.zenlelix.rocket.service.game.tapbox.helper.NotificationInServerProcessHelper

class TapboxServiceStub : TapBoxService.TapBoxServiceStub() {
    override fun setTapBoxPackage(packageName: String?) {
        if (packageName.isNullOrEmpty()) return
        NotificationInServerProcessHelper.addPackage(packageName)
    }
}
