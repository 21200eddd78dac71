/*
 * Hooks the discovery module into app startup and in-app URI routing. onCreate registers
 * DiscoveryActionHandler on the bus, and handleUri turns "/search" and "/list" paths into screens.
 * Any path or list type it does not match goes to the default handler.
 */
package com.zenlelix.rocket.model.discovery

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.billy.cc.core.component.CC
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.action.DiscoveryActions
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.model.discovery.subpage.gamelist.GameListActivity

class DiscoveryConfig : AppIntegration {

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // The bus component "name.discovery" that DiscoveryActions calls.
        CC.registerComponent(DiscoveryActionHandler())
    }

    override fun handleUri(context: Context, path: String?, uri: Uri, bundle: Bundle?): Boolean {
        when (path) {
            "/search" -> {
                // The keyword query parameter may be absent, in which case null is passed on.
                DiscoveryActions.openGameSearchPage(context, uri.getQueryParameter("keyword"))
                return true
            }
            "/list" -> {
                when (uri.getQueryParameter("type")) {
                    "gameList" -> {
                        val title = uri.getQueryParameter("title") ?: ""
                        // A missing or non-numeric id rejects the link: "id=42" opens page 42,
                        // while "id=abc" returns false.
                        val categoryPageId = uri.getQueryParameter("id")?.toLongOrNull() ?: return false
                        // The whole URI string must equal the configured tapbox list URI, query
                        // order included, for the translate tag to show.
                        val isTapBoxSource = uri.toString() ==
                                AppStateStore.globalConfig?.value?.innerUrlConfig?.tapboxGameListUri
                        GameListActivity.start(context, title, categoryPageId,
                            showTranslateTag = isTapBoxSource
                        )
                        return true
                    }
                    "passIdGameList" -> {
                        val title = uri.getQueryParameter("title") ?: ""
                        val serializableData = uri.getQueryParameter("serializable_data")
                        // Entries that are not numbers are dropped, so "ids=3,x,7" gives [3, 7];
                        // only a missing ids parameter returns false.
                        val ids = uri.getQueryParameter("ids")
                            ?.split(",")
                            ?.mapNotNull { it.toLongOrNull() }
                            ?.toLongArray()
                            ?: return false
                        GameListActivity.start(context, title, gameIdList = ids, data = serializableData)
                        return true
                    }
                }
            }
        }
        // This is reached by other paths, and also by "/list" with an unknown or missing type.
        return super.handleUri(context, path, uri, bundle)
    }
}
