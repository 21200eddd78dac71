/*
 * Unwraps each OAuth response to its data field and forwards it downstream.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import com.zenlelix.rocket.brirorex.repository.api.UserOauthResponseBean
import kotlinx.coroutines.flow.FlowCollector

class UserOauthMappedFlowCollector(
    private val collector: FlowCollector<UserOauthInfoBean?>,
    private val outer: UserOauthMappedFlow
): FlowCollector<UserOauthResponseBean?> {
    override suspend fun emit(value: UserOauthResponseBean?) {
        // A null response and a null data field both reach the downstream collector as null.
        collector.emit(value?.data)
    }
}
