/*
 * Sends the boost-calendar list and delete requests through an injected network API and returns
 * each response as a Flow of Result2. Millisecond times from callers are turned into whole seconds
 * before they are sent.
 */
package com.zenlelix.rocket.extra.event.share.data.store

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.activity.BoostTimeData
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.extra.event.share.data.bean.DeleteRecordReq
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance

class BoostCalendarApi {
    /**
     * Resolved lazily from the application's DI container by the `by` delegate, so
     * BaseApplication.instance must be set before either request runs.
     */
    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    /**
     * start and end are in milliseconds and are sent as whole-second strings.
     */
    suspend fun fetchList(start: Long, end: Long): Flow<Result2<BoostTimeData>> {
        // Integer division drops the milliseconds, so 1700000000999 becomes "1700000000".
        return iBriroRexApi.requestBoosterWithParams(
            "v1/activity/boostCalendar/list",
            mapOf(
                "start" to (start / 1000L).toString(),
                "end" to (end / 1000L).toString()
            ),
            clazz = BoostTimeData::class.java
        )
    }

    /**
     * time is in milliseconds and must match the record's own timestamp once truncated to seconds.
     */
    suspend fun deleteRecord(time: Long): Flow<Result2<Unit>> {
        // The whole-second value is narrowed to Int, so 1700000000500 sends 1700000000.
        return iBriroRexApi.requestBoosterWithFlag(
            "v1/activity/boostCalendar/delete",
            DeleteRecordReq(
                (time / 1000).toInt()
            ),
            clazz = Unit::class.java
        )
    }
}
