/*
 * Predicate that matches a boost record only when its calendar time in milliseconds equals the
 * given deletion time exactly.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel

import app.boost.model.BoostRecordVo

private class DeleteTimeMatcher(
    private val deleteMills: Long
) : (BoostRecordVo) -> Boolean {
    override fun invoke(it: BoostRecordVo): Boolean {
        return it.calendar.timeInMillis == deleteMills
    }
}
