/*
 * Exposes the debug assistant actions as suspend functions, each passing its argument unchanged to
 * the matching AssistantRepository call and returning that call's result, so callers must run them
 * from a coroutine.
 */
package com.zenlelix.rocket.component.debug.assistant

import com.zenlelix.rocket.component.debug.assistant.repository.AssistantRepository

class DebugViewModel {

    /**
     * Built on first use and then shared by every call made through this view model.
     */
    private val repository by lazy { AssistantRepository() }

    suspend fun userUpdateTime(time: Long) = repository.userUpdateTime(time)

    suspend fun userCreateTime(time: Long) = repository.userCreateTime(time)

    suspend fun userInfo() = repository.userInfo()

    suspend fun addFreeTime(day: Int) = repository.addFreeTime(day)

    suspend fun addPaidMobileTime(day: Int) = repository.addPaidMobileTime(day)

    suspend fun addPaidComputerTime(day: Int) = repository.addPaidComputerTime(day)

    suspend fun boosterWeeklyRecord() = repository.boosterWeeklyRecord()

    suspend fun boosterDailyRecord(day: Int) = repository.boosterDailyRecord(day)

    suspend fun resetEncourageAD() = repository.resetEncourageAD()

    suspend fun delActivityUserRecord() = repository.delActivityUserRecord()

}
