/*
 * Handles "/game/detail" deep links, registers this module's repositories for dependency
 * injection, and loads permission conversion data when the app starts. In the io region, the link
 * is resolved on a background coroutine and then opens the store page on the main thread.
 * Elsewhere, a permission check runs before the in-app detail screen opens.
 */
package com.zenlelix.rocket.module.game.detail

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.booster.launch.AppStoreLauncher
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.data.TapAppInfoRepository
import com.zenlelix.rocket.commonlibrary.review.ReviewService
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.module.game.detail.repository.TapAppRepository
import com.zenlelix.rocket.module.game.detail.convert.GameDetailPermissionConvert
import com.zenlelix.rocket.module.game.detail.review.repository.ReviewRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

internal class GameDetailConfig : AppIntegration {

    override fun handleUri(context: Context, path: String?, uri: Uri, argument: Bundle?): Boolean {
        when(path) {
            "/game/detail" -> {
                // A missing or non-numeric id becomes 0L, which later counts as having no id.
                val gameId = runCatching { uri.getQueryParameter("id")?.toLong() }.getOrNull() ?: 0L
                val packageName = runCatching { uri.getQueryParameter("package_name") }.getOrNull()
                if (AppDeviceHelper.isIoRegion()) {
                    GlobalScope.launch {
                        var id = gameId
                        // No id given: look the game up by its package name
                        if (id <= 0L) {
                            val server by BaseApplication.instance.di.instance<GameRepositoryProvider>()
                            // With no package name, an empty string is queried. Only the first
                            // emitted result is read, and the first game's appId is taken, or 0L
                            // if the list is empty.
                            server.getGameListRepo().getGameList(arrayOf(packageName ?: ""))
                                .first()?.onSuccess { id = it.firstOrNull()?.appId ?: 0L }
                        }
                        // If neither the link nor the lookup yields a positive id, nothing opens,
                        // though the link still counts as handled.
                        if (id > 0L) {
                            launch(Dispatchers.Main) {
                                AppStoreLauncher.openGameDetail(context, GameBean(appId = id))
                            }
                        }
                    }
                } else {
                    AppDeviceHelper.triggerPermissionCheck(context, callback = { GameDetailActivity.start(context, gameId, packageName) })
                }
                // Returning true claims the link in both branches, even before the background
                // lookup finishes.
                return true
            }
            else -> return super.handleUri(context, path, uri, argument)
        }
    }

    override fun createConfig(context: Context): DI.Module =
        DI.Module("GameDetailConfig") {
            // provider builds a new repository on each lookup rather than sharing one instance.
            bind<ReviewService>() with provider { ReviewRepository() }
            bind<TapAppInfoRepository>() with provider { TapAppRepository() }
        }

    override fun onAppCreate(application: Application) {
        super.onAppCreate(application)
        GameDetailPermissionConvert.load()
    }

}
