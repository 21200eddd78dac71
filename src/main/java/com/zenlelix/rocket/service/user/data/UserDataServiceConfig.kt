/*
 * Creates one shared UserDataServerImpl and exposes it through a Kodein module under two
 * interfaces. It also drives that instance's card loading from app start-up hooks. initSync starts
 * a card load and then reports back through the integration callback. onAppCreate adds a login
 * listener: a user change reloads the card, and a refresh cancels pending Like actions and empties
 * the card cache. It then registers the lifetime listener and the foreground reload. Every path
 * goes through resolveService, so the DI bindings and the lifecycle hooks share one instance.
 */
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
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class UserDataServiceConfig : AppIntegration {

    /**
     * Lazy, so the server is built on first use, whether that use comes from a DI lookup or from a
     * lifecycle hook.
     */
    private val serviceLazy = lazy { UserDataServerImpl() }

    // Binds IUserDataServer and CardTypeProvider to the shared UserDataServerImpl singleton.
    override fun createConfig(context: Context): DI.Module = DI.Module("UserDataService") {
        bind<IUserDataServer>() with singleton { resolveService() }
        bind<CardTypeProvider>() with singleton { resolveService() }
    }

    private fun resolveService() = serviceLazy.value

    override fun initSync(context: Context, integrationInitCallback: (IntegrationCallbacks) -> Unit) {
        // The load is only launched here, not awaited, so the callback can report the integration
        // as ready before any card has arrived.
        resolveService().loadUserCard()
        integrationInitCallback(this)
    }

    override fun onAppCreate(application: Application) {
        super.onAppCreate(application)
        // When no login service is available, no listener is added, and later user changes will
        // not trigger a card reload.
        UserRouter.getLoginService()?.let {
            it.addLoginListener(object : LoginListener {
                override fun onUserChanged(loginInfo: LoginInfo) {
                    resolveService().loadUserCard()
                }

                override fun onRefresh() {
                    super.onRefresh()
                    resolveService().getCardRepository().cancelAction(UserActionType.Like)
                    resolveService().getCardCache().clear()
                }
            })
        }
        UserLifeTimeBoosterListener(resolveService().getCardCache()).registerListener()
        // Registers the foreground-return reload on the same instance as the bindings above.
        resolveService().init()
    }
}
