/*
 * App integration that clears game data storage when the app is created and supplies a Kodein DI
 * module. The module binds GameRepositoryProvider to the shared GameDataProvider instance.
 */
package com.zenlelix.rocket.booster.service.game.data.v2

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.booster.service.game.data.v2.server.GameDataProvider
import com.zenlelix.rocket.booster.service.game.data.v2.utils.GameDataDBClearHelper
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class GameDataConfig : AppIntegration {

    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)

        // Runs on each app creation, after the superclass handling; GameDataDBClearHelper decides
        // what gets cleared.
        GameDataDBClearHelper.clearAll(app)
    }

    override fun createConfig(context: Context): DI.Module {
        // The singleton wraps the existing GameDataProvider.getInstance(), so every injected
        // GameRepositoryProvider is that same shared object.
        return DI.Module(name = "GameDataModule", init = {
            bind<GameRepositoryProvider>() with singleton { GameDataProvider.getInstance() }
        })
    }
}
