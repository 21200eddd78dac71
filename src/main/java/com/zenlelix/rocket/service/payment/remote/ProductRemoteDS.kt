/*
 * Fetches the membership product list from the injected IBriroRexApi and returns the first Result2
 * that the request flow emits.
 */
package com.zenlelix.rocket.service.payment.remote

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.service.payment.data.bean.GetMembershipProductListResp
import kotlinx.coroutines.flow.first
import org.kodein.di.instance

class ProductRemoteDS: ServiceLocator() {

    private val iBriroRexApi by scope.instance<IBriroRexApi>()

    /**
     * Sends no parameters (null) and parses the response body as GetMembershipProductListResp.
     */
    internal suspend fun getMembershipProducts(): Result2<GetMembershipProductListResp> {
        return iBriroRexApi.requestBoosterWithParams(
            "v1/activity/membership/product/list",
            null,
            GetMembershipProductListResp::class.java
        ).first()
    }
}
