/*
 * Links the splash screen into app integration. At app creation it fetches the splash ad config,
 * then refetches whenever the network becomes available while the last fetch ended in error.
 * initAsync opens SplashActivity, and this module is handed to result only from inside the lambda
 * passed to start.
 */
package com.zenlelix.rocket.extra.startup

import android.app.Application
import android.content.Context
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.base.integration.IntegrationCallbacks
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.startup.repo.SplashConfigRepo as SplashAdRepo
import com.zenlelix.rocket.extra.startup.ui.SplashActivity

class SplashConfigModule : AppIntegration {

    private fun openSplash(context: Context, onReady: () -> Unit) {
        SplashActivity.start(context, onReady)
    }

    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)

        SplashAdRepo.refreshSplashAdConfig()
        // observeForever has no lifecycle owner, so this observer stays attached until it removes
        // itself after a Success. An anonymous object is used so that this refers to the observer
        // and can be removed.
        AppStateStore.networkAvailable.observeForever(object : Observer<Boolean> {
            override fun onChanged(enableFlag: Boolean) {
                if (enableFlag == true) {
                    // Any state other than Error or Success is ignored, so a fetch that is still
                    // pending is not repeated.
                    when (SplashAdRepo.splashAdState.value) {
                        is Resource.Error<*> -> {
                            // 上次失败，再次尝试
                            SplashAdRepo.refreshSplashAdConfig()
                        }
                        is Resource.Success<*> -> {
                            // 获取之后取消，不再观察广告配置是否有更新
                            AppStateStore.networkAvailable.removeObserver(this)
                        }
                        else -> { }
                    }
                }
            }
        })
    }

    override fun initAsync(context: Context, result: (IntegrationCallbacks) -> Unit) {
        openSplash(context) {
            result(this)
        }
    }
}
