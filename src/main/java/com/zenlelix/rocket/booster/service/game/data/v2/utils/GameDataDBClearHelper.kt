/*
 * Deletes the app's local game data in the background: four named databases through Context, then
 * a patch database file and its folder, each step run apart from the others.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.utils

import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

object GameDataDBClearHelper {

    private val scope = CoroutineScope(Dispatchers.Default)

    fun clearAll(context: Context) {
        // clearAll returns at once and deletion happens later on the Default dispatcher; each
        // helper swallows its own exceptions, so one failure doesn't stop the later steps.
        scope.launch {
            doDeleteDatabase(context, "GameInfoCache")
            doDeleteDatabase(context, "BoosterGame")
            doDeleteDatabase(context, "TapTapGame")
            doDeleteDatabase(context, "statistics_log")
            doDeleteFile(context, "${BaseApplication.instance.filesDir.path}/patches/game.db")
            // This runs after game.db is removed, because File.delete only removes a directory
            // that is empty.
            doDeleteFile(context, "${BaseApplication.instance.filesDir.path}/patches")
        }
    }

    private fun doDeleteDatabase(context: Context, name: String) {
        runCatching {
            context.deleteDatabase(name)
        }
    }

    // Takes an absolute path, which Context.deleteFile would reject
    private fun doDeleteFile(context: Context, name: String) {
        runCatching {
            File(name).delete()
        }
    }

}
