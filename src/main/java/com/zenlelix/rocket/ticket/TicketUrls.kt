/*
 * Chooses the ticket host on each read. The region check wins first; otherwise the release host is
 * used only for release builds, and a null build config gives the dev host.
 */
package com.zenlelix.rocket.ticket

import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.global.BoosterState2

object TicketUrls {

    val baseUrl: String
        get() = if (AppDeviceHelper.isIoRegion()) {
            "https://ticket.overseas.example"
        } else {
            if (BoosterState2.getAppBuildConfig()?.isRelease == true) "https://ticket.service.example" else "https://ticket.dev.service.example"
        }

}
