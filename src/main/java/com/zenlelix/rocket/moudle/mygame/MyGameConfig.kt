package com.zenlelix.rocket.moudle.mygame

import android.app.Application
import android.content.Context
import com.billy.cc.core.component.CC
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityStateChecker
import com.zenlelix.rocket.moudle.mygame.impl.UserActionRepoImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Registers this module's dependency bindings under the name "MyGameConfig".
 */
class MyGameConfig : AppIntegration {

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // The bus component "name.myGame" that the home screen fetches its My games tab from.
        CC.registerComponent(MyGameActionHandler())
    }

    override fun createConfig(context: Context): DI.Module {
        return DI.Module("MyGameConfig") {
            // binds ActivityStateChecker to a singleton UserActionRepoImpl
            bind<ActivityStateChecker>() with singleton {
                // The factory takes no arguments, so building the repo needs nothing else from
                // the container.
                UserActionRepoImpl()
            }
        }
    }
}
