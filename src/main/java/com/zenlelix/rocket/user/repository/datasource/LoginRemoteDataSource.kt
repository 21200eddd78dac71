/*
 * Sends guest and TapTap login requests to two account endpoints through requestBoosterWithFlag,
 * with isEncode = false. Each call returns a Flow of Result2 that wraps the decoded LoginInfoResp.
 */
package com.zenlelix.rocket.user.repository.datasource

import com.zenlelix.rocket.base.injection.ServiceLocator
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithFlag
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.user.repository.bean.LoginGuestReq
import com.zenlelix.rocket.user.repository.bean.TapTapLoginDto
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance

class LoginRemoteDataSource : ServiceLocator() {
    /**
     * Resolved lazily from the locator's Kodein scope on first access.
     */
    private val iBriroRexApi: IBriroRexApi by scope.instance()

    suspend fun loginAsGuest(req: LoginGuestReq): Flow<Result2<LoginInfoResp>> {
        return iBriroRexApi.requestBoosterWithFlag("v1/account/login/guest", req, LoginInfoResp::class.java, isEncode = false)
    }

    suspend fun loginWithTapTap(dto: TapTapLoginDto): Flow<Result2<LoginInfoResp>> {
        return iBriroRexApi.requestBoosterWithFlag("v1/user/tapLogin", dto, LoginInfoResp::class.java, isEncode = false)
    }

}
