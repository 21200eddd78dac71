/*
 * Maps a flow of OAuth responses to a flow of their nullable user info.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import com.zenlelix.rocket.brirorex.repository.api.UserOauthResponseBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserOauthMappedFlow(
    private val upstream: Flow<UserOauthResponseBean>,
): Flow<UserOauthInfoBean?> {
    /**
     * Each collect subscribes to the upstream again and unwraps its values through
     * UserOauthMappedFlowCollector.
     */
    override suspend fun collect(collector: FlowCollector<UserOauthInfoBean?>) {
        upstream.collect(UserOauthMappedFlowCollector(collector, this))
    }
}
