package com.zenlelix.rocket.component.debug.assistant.repository

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.net.IBriroRexApi
import org.kodein.di.instance

class AssistantRepository {

    /**
     * Resolved from the application's Kodein container when first used.
     */
    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    /**
     * With no user service or no logged-in user, this sends an empty tap_id and the request still
     * goes out.
     */
    private fun tapId() = UserRouter.getUserService()?.userInfo?.userInfo?.tapId?.toString() ?: ""

    /**
     * Every endpoint passes Unit as the return type, so only success or failure matters. All
     * values, including numbers, are sent as strings.
     */
    suspend fun userUpdateTime(time: Long) = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/userUpdateTime", params = mapOf("tap_id" to tapId(), "time" to time.toString()), returnType = Unit::class.java)

    suspend fun userCreateTime(time: Long) = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/userCreateTime", params = mapOf("tap_id" to tapId(), "time" to time.toString()), returnType = Unit::class.java)

    suspend fun userInfo() = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/userInfo", params = mapOf("tap_id" to tapId()), returnType = Unit::class.java)

    /**
     * day is sent as given. Nothing here checks its range, so zero or negative values reach the
     * server unchanged.
     */
    suspend fun addFreeTime(day: Int) = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/addFreeTime", params = mapOf("day" to day.toString(), "tap_id" to tapId()), returnType = Unit::class.java)

    suspend fun addPaidMobileTime(day: Int) = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/addPaidMobileTime", params = mapOf("day" to day.toString(), "tap_id" to tapId()), returnType = Unit::class.java)

    suspend fun addPaidComputerTime(day: Int) = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/addPaidComputerTime", params = mapOf("day" to day.toString(), "tap_id" to tapId()), returnType = Unit::class.java)

    suspend fun boosterWeeklyRecord() = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/boosterWeeklyRecord", params = mapOf("tap_id" to tapId()), returnType = Unit::class.java)

    suspend fun boosterDailyRecord(day: Int) = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/boosterDailyRecord", params = mapOf("day" to day.toString(), "tap_id" to tapId()), returnType = Unit::class.java)

    suspend fun resetEncourageAD() = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/resetEncourageAD", params = mapOf("tap_id" to tapId()), returnType = Unit::class.java)

    suspend fun delActivityUserRecord() = iBriroRexApi.requestBoosterWithParams(url = "v1/assistant/delActivityUserRecord", params = mapOf("tap_id" to tapId()), returnType = Unit::class.java)

}
