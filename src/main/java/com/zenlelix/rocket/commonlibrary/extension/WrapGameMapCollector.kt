package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.network.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Processing ApiResult status.
 *
 */
class WrapGameMapCollector(
    private val collector: FlowCollector<HashMap<Int, WrapGameBean>>
) : FlowCollector<ApiResult<HashMap<Int, WrapGameBean>>> {
    /**
     * Failure becomes an empty map, so each upstream result still yields exactly one emission.
     */
    override suspend fun emit(value: ApiResult<HashMap<Int, WrapGameBean>>) {
        collector.emit(
            when (value) {
                is ApiResult.Failure ->
                    HashMap()
                is ApiResult.Success ->
                    value.value
            }
        )
    }
}
