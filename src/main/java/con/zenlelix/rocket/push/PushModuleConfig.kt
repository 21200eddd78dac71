/*
 * Runs PushManager.initPush from the app-module create hook, after the base hook.
 */
package con.zenlelix.rocket.push

import app.module.AppModule

class PushModuleConfig : AppModule {

    override fun onAppCreate(app: android.app.Application) {
        super.onAppCreate(app)
        PushManager.initPush(app)
    }

}
