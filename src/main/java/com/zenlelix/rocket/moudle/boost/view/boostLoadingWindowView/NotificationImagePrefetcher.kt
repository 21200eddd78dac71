/*
 * Prepares a game's notification image before boosting. requestPrefetch skips everything when that
 * game is already being boosted. Otherwise prefetchImage sends the user token, then stops if an
 * image file for the game exists or the icon URL is empty. If neither, it downloads the icon and
 * saves it. The caller's onDone runs once the work ends.
 */
package com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.taptap.support.bean.app.AppInfo
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.net.imageloader.ImageLoader
import com.zenlelix.rocket.base.net.imageloader.ImageRequest
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.build.UserRouter
import com.zenlelix.rocket.commonlibrary.config.GameBoosterManager
import com.zenlelix.rocket.commonlibrary.constants.NotificationImages
import com.zenlelix.rocket.commonlibrary.utils.BitmapStorage
import com.zenlelix.rocket.brirorex.BriroRex

import org.kodein.di.generic.instance

/**
 * 前置加载游戏通知栏图片：游戏已在加速或本地已有该游戏图片时跳过，否则下载游戏icon并保存
 */
object NotificationImagePrefetcher {

    private val imageLoader by BaseApplication.instance.di.instance<ImageLoader>()

    fun requestPrefetch(appInfo: AppInfo, gameBean: GameInfo, onDone: () -> Unit) {
        // For the game already under boost, no token is sent and nothing is downloaded.
        if (BriroRex.isBooster() && BriroRex.boosterGameId() == gameBean.gameId) {
            onDone()
            return
        }
        prefetchImage(appInfo, gameBean, onDone)
    }

    private fun prefetchImage(
        appInfo: AppInfo,
        gameBean: GameInfo,
        onDone: () -> Unit,
    ) {
        // Shared by both loader callbacks, so saving and onDone happen at most once.
        var isFinished = false

        val icon = appInfo.g?.b()
        // Runs before the existence checks, so the token is sent even when no download follows.
        sendUserTokenEvent(gameBean)
        val hasCustomImage = FileUtils.isFileExists(NotificationImages.getImageDir() + gameBean.gameId)
        if (hasCustomImage) {
            onDone()
            return
        }
        if (icon.isNullOrEmpty()) {
            onDone()
            return
        }
        val imageRequest = ImageRequest().apply {
            load(icon)
            with(BaseApplication.instance)
            success { success ->
                success?.let {
                    if (!isFinished) {
                        isFinished = true
                        BitmapStorage.save("images/notification/${gameBean.gameId}", it)
                        onDone()
                    }
                }
            }
            // On failure onDone still runs, so the caller continues without an image.
            failed {
                if (!isFinished) {
                    isFinished = true
                    onDone()
                }
            }
        }
        imageLoader.get(imageRequest)
    }

    private fun sendUserTokenEvent(gameBean: GameInfo) {
        val userService = UserRouter.getUserService()
        // Sends nothing without a user service, login info or top activity. Token and user id are
        // joined by a space.
        userService?.getLoginInfo()?.let { dto->
            ActivityUtils.getTopActivity()?.let { activity ->
                GameBoosterManager.sendUserToken(activity, "${dto.token} ${dto.userInfo.getUserId()}", gameBean.gameId)
            }
        }
    }
}
