/*
 * Records each emitted game list into a caller-owned reference as a success pair; every emission
 * overwrites the previous pair, so only the last list remains.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Stores the collected games paired with a null error.
internal class SupportGamesResultCollector (private val result: Ref.ObjectRef<Pair<List<BoosterGameBean>?, Throwable?>>): FlowCollector<List<BoosterGameBean>> {
    override suspend fun emit(value: List<BoosterGameBean>) {
        result.element = value to null
    }
}
