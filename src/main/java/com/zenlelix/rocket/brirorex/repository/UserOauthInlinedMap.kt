/*
 * Maps a flow of nullable OAuth responses to a flow of nullable user info. Collecting it sends
 * each upstream value through UserOauthInlinedMapCollector, which extracts its data.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import com.zenlelix.rocket.brirorex.repository.api.UserOauthResponseBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 用户授权，返回用户信息
 *
 */
internal class UserOauthInlinedMap(
    private val upstream: Flow<UserOauthResponseBean?>
) : Flow<UserOauthInfoBean?> {
    public override suspend fun collect(collector: FlowCollector<UserOauthInfoBean?>) {
        upstream.collect(UserOauthInlinedMapCollector(collector, this))
    }
}
