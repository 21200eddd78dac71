/*
 * Predicate for removeAll that matches a boost record whose calendar time equals the deleted
 * timestamp exactly, to the millisecond.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordVo

/**
 * 匹配与删除的时间毫秒数一致的记录
 */
internal class DeleteMillsMatcher(
    private val deleteMills: Long
) : (BoostRecordVo) -> Boolean {
    override fun invoke(it: BoostRecordVo): Boolean {
        return it.calendar.timeInMillis == deleteMills
    }
}
