/*
 * Finds this game's boost record for the day last indexed by BoostTimeCache, or null when that day
 * is not cached.
 */
package com.zenlelix.rocket.extra.event.boost.check

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.extra.event.boost.cache.BoostTimeCache
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordData

fun GameBean.toBoostAward(): BoostRecordData? {
    return BoostTimeCache.getEntryById(gameId)
}
