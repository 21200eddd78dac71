/*
 * Runs guest and TapTap logins against a remote source and reads or writes stored login info
 * through a local store. Each login method starts a coroutine on the main dispatcher, asks the
 * remote source for a Flow of Result2, and collects it with a collector that passes successes and
 * failures to the caller's callbacks. The login methods do not save the response themselves, so
 * storing it through saveLoginInfo is left to the caller.
 */
package com.zenlelix.rocket.user.login

import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.user.repository.bean.LoginGuestReq
import com.zenlelix.rocket.user.repository.bean.TapTapLoginDto
import com.zenlelix.rocket.user.repository.datasource.LoginInfoResp
import com.zenlelix.rocket.user.repository.datasource.LoginInfoStore
import com.zenlelix.rocket.user.repository.datasource.LoginRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UserRepository {

    /**
     * Built on first use, so creating the repository does not create either data source.
     */
    private val remoteSource by lazy { LoginRemoteDataSource() }

    private val localSource by lazy { LoginInfoStore() }

    private suspend fun requestGuestLogin(req: LoginGuestReq): Flow<Result2<LoginInfoResp>> {
        return remoteSource.loginAsGuest(req)
    }

    private suspend fun requestTapTapLogin(dto: TapTapLoginDto): Flow<Result2<LoginInfoResp>> {
        return remoteSource.loginWithTapTap(dto)
    }

    /**
     * Every result the flow emits goes to the callbacks, so a flow emitting several results calls
     * them several times.
     */
    private class GuestLoginCollector(
        private val loginSuccess: (LoginInfoResp) -> Unit,
        private val loginError: (Throwable) -> Unit
    ) : FlowCollector<Result2<LoginInfoResp>> {
        override suspend fun emit(value: Result2<LoginInfoResp>) {
            value.onSuccess {
                loginSuccess.invoke(it)
            }
            // A failure hands its error on
            value.onFailure {
                loginError.invoke(it)
            }
        }
    }

    /**
     * Routes results exactly as GuestLoginCollector does, for the TapTap login flow.
     */
    private class TapTapLoginCollector(
        private val loginSuccess: (LoginInfoResp) -> Unit,
        private val loginError: (Throwable) -> Unit
    ) : FlowCollector<Result2<LoginInfoResp>> {
        override suspend fun emit(value: Result2<LoginInfoResp>) {
            value.onSuccess {
                loginSuccess.invoke(it)
            }
            // A failure hands its error on
            value.onFailure {
                loginError.invoke(it)
            }
        }
    }

    /**
     * Reads only the local store and never touches the network.
     */
    fun getLoginInfo(): LoginInfo? {
        return localSource.getLoginInfo()
    }

    fun loginWithGuest(
        body: LoginGuestReq,
        loginError: (Throwable) -> Unit,
        loginSuccess: (LoginInfoResp) -> Unit
    ) {
        // Collection runs in this coroutine, so both callbacks run on the main dispatcher, and the
        // method returns before the login finishes.
        CoroutineScope(Dispatchers.Main).launch {
            requestGuestLogin(body)
                .collect(GuestLoginCollector(loginSuccess, loginError))
        }
    }

    fun onTapTapLoginSuccess(
        loginDto: TapTapLoginDto,
        loginError: (Throwable) -> Unit,
        loginSuccess: (LoginInfoResp) -> Unit
    ) {
        // Despite the name, this method still sends the TapTap data to the remote source before
        // either callback fires.
        CoroutineScope(Dispatchers.Main).launch {
            requestTapTapLogin(loginDto)
                .collect(TapTapLoginCollector(loginSuccess, loginError))
        }
    }

    /**
     * A null value is passed straight to the store.
     */
    fun saveLoginInfo(info: LoginInfo?) {
        localSource.setLoginInfo(info)
    }
}
