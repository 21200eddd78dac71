package com.zenlelix.rocket.extra.event.c.c.store

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.activity.BoostTimeData
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.net.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.extra.event.share.data.bean.DeleteRecordReq
import kotlinx.coroutines.m3.f_2
import n.b.b.d
import n.b.b.n_2
import n.b.b.q_2

class BoostCalendarApi {
    class IBriroRexApiType : n_2<IBriroRexApi>()

    private val iBriroRexApi: IBriroRexApi by n.b.a.f_2.a(
        BaseApplication.instance.di,
        d(q_2.d(IBriroRexApiType().a()), IBriroRexApi::class.java),
        null
    )

    /**
     * start and end are in milliseconds and are sent as whole-second strings.
     */
    suspend fun fetchList(start: Long, end: Long): f_2<Result2<BoostTimeData>> {
        return iBriroRexApi.requestBoosterWithParams(
            "v1/activity/boostCalendar/list",
            mapOf(
                "start" to (start / 1000L).toString(),
                "end" to (end / 1000L).toString()
            ),
            BoostTimeData::class.java
        )
    }

    /**
     * time is in milliseconds and must match the record's own timestamp once truncated to seconds.
     */
    suspend fun deleteRecord(time: Long): f_2<Result2<Unit>> {
        return iBriroRexApi.requestBoosterWithFlag(
            "v1/activity/boostCalendar/delete",
            DeleteRecordReq(
                (time / 1000).toInt()
            ),
            Unit::class.java
        )
    }
}
