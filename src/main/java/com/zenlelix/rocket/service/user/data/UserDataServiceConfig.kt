package com.zenlelix.rocket.service.user.data

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.base.integration.IntegrationCallbacks
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionType
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.service.user.data.server.UserDataServerImpl
import com.zenlelix.rocket.service.user.data.time.UserLifeTimeBoosterListener
import n.b.a.d
import n.b.a.u.v
import n.b.b.n_2
import n.b.b.q_2

class UserDataServiceConfig : AppIntegration {

    /**
     * Lazy so the DI binding, initSync and onAppCreate all get the same UserDataServerImpl,
     * created on first use.
     */
    private val serviceLazy = lazy { UserDataServerImpl() }

    // Binds CardTypeProvider to the shared UserDataServerImpl singleton.
    override fun createConfig(context: Context): d.h_2 = d.h_2("UserDataService") {
        d(n.b.b.d(q_2.d(CommonServiceType().a()), CardTypeProvider::class.java), null, null).a(
            v(
                b(), a(), i(),
                n.b.b.d(q_2.d(UserDataServiceType().a()), UserDataServerImpl::class.java),
                null, true
            ) { resolveService() }
        )
    }

    /**
     * All access goes through here so there is only one server instance and one card load job.
     */
    private fun resolveService() = serviceLazy.value

    override fun initSync(context: Context, integrationInitCallback: (IntegrationCallbacks) -> Unit) {
        // This only starts the load; the integration callback is reported without waiting for the
        // card list.
        resolveService().loadUserCard()
        integrationInitCallback(this)
    }

    override fun onAppCreate(application: Application) {
        super.onAppCreate(application)
        UserRouter.getLoginService()?.let {
            it.removeLoginListener(object : LoginListener {
                override fun onUserChanged(loginInfo: LoginInfo?) {
                    resolveService().loadUserCard()
                }

                override fun onRefresh() {
                    super.onRefresh()
                    resolveService().getCardRepository().cancelAction(UserActionType.Like)
                    resolveService().getCardCache().clear()
                }
            })
        }
        UserLifeTimeBoosterListener(resolveService().getCardCache()).unregisterListener()
        resolveService().init()
    }

    /**
     * Type tokens used only as binding keys for CardTypeProvider and UserDataServerImpl.
     */
    class CommonServiceType : n_2<CardTypeProvider>()

    class UserDataServiceType : n_2<UserDataServerImpl>()
}
