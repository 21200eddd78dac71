package com.zenlelix.rocket.support.download.service

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.download.TapDownloadInitHelper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class DownloadConfig : AppIntegration {

    // The download SDK is set up once the app's graph is built, in the main process.
    override fun onAppCreate(app: Application) {
        TapDownloadInitHelper.init(app)
    }

    override fun createConfig(context: Context): DI.Module {
        return DI.Module("DownloadConfig") {
            // Singleton binding, so every DownloadRepository lookup in this module shares one
            // DownloadManager built with this context.
            bind<DownloadRepository>() with singleton {
                DownloadManager(context)
            }
        }
    }
}
