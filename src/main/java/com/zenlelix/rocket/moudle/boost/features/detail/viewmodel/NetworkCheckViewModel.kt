/*
 * Tracks whether a dual-channel booster mode is available, through a collector that sets
 * hasChecking from each emitted resource. It also holds a comparator that orders traceroute hops
 * by mean latency and a factory that builds new instances.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterModeWithUserLevel
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.traceroute.model.TracerouteHop
import kotlinx.coroutines.flow.FlowCollector

class NetworkCheckViewModel {

    var hasChecking = false
        private set

    class ChannelCheckCollector(private val model: NetworkCheckViewModel) : FlowCollector<Resource<List<BoosterModeWithUserLevel>>> {

        override suspend fun emit(value: Resource<List<BoosterModeWithUserLevel>>) {
            val dualChannelData = value.data?.firstOrNull { it.mode == BoosterMode2.DoubleChannel }
            // Null data or no DoubleChannel entry resets the flag to false; the latest emission
            // always wins.
            model.hasChecking = dualChannelData != null
        }

    }

    class HopLatencyComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            // Elements that are not TracerouteHop throw ClassCastException. An empty latency list
            // averages to NaN, which sorts after every number.
            return compareValues((o1 as TracerouteHop).latencies.average(), (o2 as TracerouteHop).latencies.average())
        }

    }

    object NetworkCheckViewModelFactory : () -> NetworkCheckViewModel {

        override fun invoke(): NetworkCheckViewModel {
            return NetworkCheckViewModel()
        }

    }

}
