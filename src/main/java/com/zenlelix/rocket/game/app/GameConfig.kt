/*
 * Supplies the game module's DI bindings: every lookup of GameBusinessRepository builds a new
 * instance, while GameRepository is created once and reused.
 */
package com.zenlelix.rocket.game.app

import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.game.activity.GameBusinessRepository
import com.zenlelix.rocket.game.business.GameRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.singleton

class GameConfig : AppIntegration {

    override fun createProvider(context: Context): DI.Module = DI.Module("GameLib") {
        // 注册 GameBusinessRepository
        bind<GameBusinessRepository>() with provider { GameBusinessRepository() }
        // Bound as singleton rather than provider, so every injection site receives the same
        // GameRepository object.
        bind<GameRepository>() with singleton { GameRepository() }
    }
}
