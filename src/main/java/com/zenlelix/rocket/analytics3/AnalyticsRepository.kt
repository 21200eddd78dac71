/*
 * Sends the awake report by resolving IBriroRexApi from the application's DI container and
 * collecting the flow for "v1/user/awake", discarding each emitted result.
 */
package com.zenlelix.rocket.analytics3

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector
import org.kodein.di.instance

internal class AnalyticsRepository {

    private val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()

    /**
     * Suspends until the returned flow finishes emitting.
     */
    suspend fun awakeReport() {
        iBriroRexApi.requestBoosterWithFlag("v1/user/awake", clazz = Unit::class.java)
            .collect(AwakeReportCollector())
    }

    class AwakeReportCollector : FlowCollector<Result2<Unit>> {

        override suspend fun emit(value: Result2<Unit>) {
            // The result of the awake report is not used.
        }
    }
}
