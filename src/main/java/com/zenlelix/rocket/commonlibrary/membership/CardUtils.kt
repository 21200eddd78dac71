/*
 * Finds which membership window of a VipCard is running and how many days are left in it, from the
 * card's normal and mobile times.
 */
package com.zenlelix.rocket.commonlibrary.membership

import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType
import kotlin.math.ceil
import kotlin.math.max

fun detectCardType(card: VipCard?): CardType {
    // Keeps the last active type in declaration order, so a running normal window gives
    // NORMAL_VIP; when no window is active the result is NORMAL.
    return CardType.values().findLast {
        isCardActive(card, it)
    } ?: CardType.NORMAL
}

fun isCardActive(card: VipCard?, cardType: CardType?): Boolean {
    if (card == null) {
        return false
    }
    val start = if (cardType == CardType.MOBILE_VIP) card.mobileStart else card.normalStart
    val end = if (cardType == CardType.MOBILE_VIP) card.mobileEnd else card.normalEnd
    val now = System.currentTimeMillis()
    // Shifts the window by the server-minus-local offset; for example, an offset of 600 turns a
    // window of 0..5000 into 600..5600.
    val interval = card.serverTime - card.localTime
    return (now in (start + interval)..(end + interval))
}

fun getRemainingDays(card: VipCard?, cardType: CardType = detectCardType(card)): Int {
    val localTime = if (card == null) 0L else card.localTime
    val now = max(localTime, System.currentTimeMillis())
    val end = when (cardType) {
        CardType.MOBILE_VIP -> {
            if (card == null) 0L else card.mobileEnd
        }
        else -> {
            if (card == null) 0L else card.normalEnd
        }
    }
    // Rounds partial days up, so 1.5 days left gives 2; a negative result becomes 0.
    val remaining = ceil(((end - now) * 1.0 / (3600 * 24 * 1000))).toInt()
    return if (remaining > 0) remaining else 0
}
