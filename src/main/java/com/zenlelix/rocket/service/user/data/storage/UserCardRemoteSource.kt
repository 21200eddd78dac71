/*
 * Requests user card data from the "v1/activity/userCard" path through IBriroRexApi and returns
 * the answers as a flow of Result2<UserCard> for the repository to convert.
 */
package com.zenlelix.rocket.service.user.data.storage

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.bean.user.UserCard
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance

class UserCardRemoteSource: ServiceLocator() {

    /**
     * Resolved from the ServiceLocator scope through the Kodein delegate.
     */
    private val iBriroRexApi: IBriroRexApi by scope.instance()

    suspend fun fetchUserCards(): Flow<Result2<UserCard>> {
        return iBriroRexApi.requestBoosterWithParams(
            pathKey = "v1/activity/userCard",
            clazz = UserCard::class.java
        )
    }
}
