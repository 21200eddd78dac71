/*
 * Sends debug assistant requests to the backend. Each method calls requestBoosterWithParams with a
 * fixed "v1/assistant/..." path and passes Unit::class.java as the response class. The parameters
 * are the current tap id plus, for some methods, a day or time value, all sent as strings. The API
 * client comes from the application's Kodein container. The tap id is looked up again on every
 * call, so it follows whatever user the user service reports at that moment.
 */
package com.zenlelix.rocket.component.debug.assistant.repository

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import org.kodein.di.instance

class AssistantRepository {

    /**
     * Resolved lazily from the application's DI container on first access, so
     * BaseApplication.instance must be set before the first request is made.
     */
    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    /**
     * A null anywhere along the chain (no user service, no user info or no tap id) gives an empty
     * string, so the request is still sent with an empty tap_id rather than failing here.
     */
    private fun tapId() = UserRouter.getUserService()?.getUserInfo()?.userInfo?.tapId?.toString() ?: ""

    /**
     * The time goes out as its decimal string, e.g. time = 42 sends "time" as "42".
     */
    suspend fun userUpdateTime(time: Long) = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/userUpdateTime", params = mapOf("tap_id" to tapId(), "time" to time.toString()), clazz = Unit::class.java)

    suspend fun userCreateTime(time: Long) = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/userCreateTime", params = mapOf("tap_id" to tapId(), "time" to time.toString()), clazz = Unit::class.java)

    suspend fun userInfo() = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/userInfo", params = mapOf("tap_id" to tapId()), clazz = Unit::class.java)

    /**
     * Day counts are sent as strings too, e.g. day = 7 sends "7". No range check is made here, so
     * zero or negative values reach the server as written.
     */
    suspend fun addFreeTime(day: Int) = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/addFreeTime", params = mapOf("day" to day.toString(), "tap_id" to tapId()), clazz = Unit::class.java)

    suspend fun addPaidMobileTime(day: Int) = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/addPaidMobileTime", params = mapOf("day" to day.toString(), "tap_id" to tapId()), clazz = Unit::class.java)

    suspend fun addPaidComputerTime(day: Int) = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/addPaidComputerTime", params = mapOf("day" to day.toString(), "tap_id" to tapId()), clazz = Unit::class.java)

    suspend fun boosterWeeklyRecord() = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/boosterWeeklyRecord", params = mapOf("tap_id" to tapId()), clazz = Unit::class.java)

    suspend fun boosterDailyRecord(day: Int) = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/boosterDailyRecord", params = mapOf("day" to day.toString(), "tap_id" to tapId()), clazz = Unit::class.java)

    suspend fun resetEncourageAD() = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/resetEncourageAD", params = mapOf("tap_id" to tapId()), clazz = Unit::class.java)

    suspend fun delActivityUserRecord() = iBriroRexApi.requestBoosterWithParams(pathKey = "v1/assistant/delActivityUserRecord", params = mapOf("tap_id" to tapId()), clazz = Unit::class.java)

}
