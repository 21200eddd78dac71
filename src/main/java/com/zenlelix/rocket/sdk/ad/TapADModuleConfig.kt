/*
 * Registers this module's app-creation hook, which initialises the media environment with the
 * Application.
 */
package com.zenlelix.rocket.sdk.ad

import android.app.Application
import com.callevex.taptap.media.common.environment.MediaEnvironment
import com.zenlelix.rocket.base.integration.AppIntegration

/**
 * 用于注册当前模块
 */
class TapADModuleConfig : AppIntegration
{

    /**
     * 在这里修改模块生命周期，这里的功能和[Application.onCreate]类似，请结合模块使用
     */
    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)
        // Runs after the inherited hook has finished.
        MediaEnvironment.init(app)
    }
}
