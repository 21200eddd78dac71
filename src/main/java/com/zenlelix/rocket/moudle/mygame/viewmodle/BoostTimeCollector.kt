/*
 * Receives boost-time results as a flow collector; emit returns without reading the value, so
 * collecting through it only drains the flow.
 */
package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.commonlibrary.bean.user.UserLifeTime
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector

class BoostTimeCollector : FlowCollector<Result2<List<UserLifeTime>>> {
    override suspend fun emit(value: Result2<List<UserLifeTime>>) {
    }

}
