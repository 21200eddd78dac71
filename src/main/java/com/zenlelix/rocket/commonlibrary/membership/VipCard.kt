/*
 * Holds a membership card's normal and mobile time windows, together with the server and local
 * clock readings used to align them.
 */
package com.zenlelix.rocket.commonlibrary.membership

class VipCard(
        name: String,
        val normalStart: Long,
        val normalEnd: Long,
        val serverTime: Long,
        val localTime: Long,
        cardType: CardType,
        val mobileStart: Long,
        val mobileEnd: Long,
        val group: String,
    ) {

    enum class CardType {
        NORMAL,
        NORMAL_VIP,
        MOBILE_VIP
    }

}
