/*
 * Starts a game boost from the top activity, first checking write-settings access on some Android
 * 6.0 devices, and preloads the game's icon into a local cache. The boost request passes through
 * the permission check to GameBoosterHelper, and failures before that point call the optional
 * boostStateError callback. The preload's success and failure callbacks share one flag, so only
 * the first outcome counts.
 */
package com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView

import android.Manifest
import android.app.Activity
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.net.imageloader.ImageLoader
import com.zenlelix.rocket.base.image.ImageRequest
import com.zenlelix.rocket.commonlibrary.bean.ext.getEffectiveGameId
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.constants.ImageCachePaths
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionButtonHelper
import kotlin.jvm.internal.Ref
import org.kodein.di.instance

object BoostStarter {

    /**
     * Refreshes the game's state before starting. The icon preload runs regardless of
     * whether the boost could start.
     */
    fun startBoost(gameBean: GameBean, boostStateError: (() -> Unit)?) {
        GameActionButtonHelper.refreshAppInfo(gameBean, true)
        requestBoostWithPermission(gameBean, boostStateError)
        preloadGameImage(gameBean)
    }

    private fun requestBoostWithPermission(gameBean: GameBean, boostStateError: (() -> Unit)?) {
        // With no foreground activity the error callback runs instead.
        val act = ActivityUtils.getTopActivity()
        if (act == null) {
            boostStateError?.invoke()
        } else {
            checkWriteSettingsPermission(act, boostStateError) {
                // A missing package name is passed as an empty string.
                GameBoosterHelper.startGameBooster(act, gameBean.getEffectiveGameId(), gameBean.getPackageName() ?: "", gameBean.gameType, boostStateError)
            }
        }
    }

    /**
     * Only API 23 releases whose version string lacks "6.0.1" are checked. Without write access
     * the error handler runs, a dialog offers the settings screen, and handler is skipped.
     */
    private fun checkWriteSettingsPermission(act: Activity, noPermissionHandler: (() -> Unit)?, handler: () -> Unit) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (!Build.VERSION.RELEASE.contains("6.0.1")) {
                if (!Settings.System.canWrite(act)) {
                    noPermissionHandler?.invoke()
                    PermissionHelper.showPermissionDialog(Manifest.permission.WRITE_SETTINGS, NoOpAction, WriteSettingsOpener(act))
                    return
                }
            }
        }
        handler()
    }

    private val imageLoader: ImageLoader by BaseApplication.instance.di.instance()

    private fun preloadGameImage(appInfo: GameBean) {
        // Shared by the saver and the marker: whichever result comes first sets it, so a success
        // after a failure is not saved.
        val hasResult = Ref.BooleanRef()
        val url = appInfo.toImage()?.getGroupKey()
        // No download happens when this game's cached icon file exists or the URL is null or
        // empty.
        if (FileUtils.isFileExists("${ImageCachePaths.notificationImageDir}${appInfo.getEffectiveGameId()}")) return

        if (url.isNullOrEmpty()) return

        val imageRequest = ImageRequest().apply {
            this.url = url
            context = BaseApplication.instance
            successCallback = BoostStarterImageSaver(hasResult, appInfo)
            failedCallback = BoostStarterResultMarker(hasResult)
        }

        imageLoader.load(imageRequest)
    }
}
