/*
 * Builds a display label for the user's membership level from the card type held by a
 * CardTypeProvider, which it gets from the application's Kodein container. It also groups
 * analytics event names with their ids.
 */
package com.zenlelix.rocket.commonlibrary.membership

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import org.kodein.di.instance

object VipStatusProvider {

    fun getVipLevelName(): String{
        // Declared as a delegate, so the container lookup happens on first read in the next line,
        // once per call.
        val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()
        // Takes a one-off snapshot of the current card instead of observing changes.
        val vipCard = cardTypeProvider.observeCardType().value
        return when(detectCardType(vipCard)) {
            VipCard.CardType.MOBILE_VIP -> "SVIP"
            VipCard.CardType.NORMAL_VIP -> "VIP"
            else -> "Member"
        }
    }

    /**
     * Some entries have an empty eventName and are told apart only by id.
     */
    enum class AnalyticsEvent(val eventName: String, val id: String) {
        Basic("", "100"),
        AppLogin("", "101"),
        NetSpeed("", "102"),
        BoosterQuality("", "204"),
        AppStart("ta_app_start", "300"),
        AppView("ta_app_view", "301"),
        AppClick("ta_app_click", "302"),
        AppImpl("Impl", "303"),
        AppResult("Result", "304"),
        AppPerform("Perform", "305"),
        AppQuit("ta_app_end", "306")
    }
}
