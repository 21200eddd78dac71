/*
 * Emits the data of each OAuth response downstream, once per upstream value.
 */
package com.zenlelix.rocket.brirorex.repository

import com.zenlelix.rocket.brirorex.repository.api.UserOauthInfoBean
import com.zenlelix.rocket.brirorex.repository.api.UserOauthResponseBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 用户授权，返回用户信息
 *
 */
internal class UserOauthInlinedMapCollector(
    private val downstream: FlowCollector<UserOauthInfoBean?>,
    private val parent: UserOauthInlinedMap
) : FlowCollector<UserOauthResponseBean?> {
    public override suspend fun emit(value: UserOauthResponseBean?) {
        // A null response, or one with null data, is emitted as null, not skipped.
        downstream.emit(value?.data)
    }
}
