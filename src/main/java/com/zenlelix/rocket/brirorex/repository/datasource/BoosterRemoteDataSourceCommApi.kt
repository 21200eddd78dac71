/*
 * Acts as a function that yields a CommApi, built by Retrofit's create from the client
 * CommClientManager returns.
 */
package com.zenlelix.rocket.brirorex.repository.datasource

import com.zenlelix.rocket.brirorex.repository.api.CommApi
import com.zenlelix.rocket.brirorex.repository.api.CommClientManager

internal object BoosterRemoteDataSourceCommApi : () -> CommApi {
    override fun invoke(): CommApi =
        CommClientManager.getRetrofitClient().create(CommApi::class.java)
}
