/*
 * Success callback for the icon preload: it saves a non-null bitmap to the notification image
 * cache under the game's id, but only if no earlier result set the shared flag, which it then
 * sets.
 */
package com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView

import android.graphics.Bitmap
import com.zenlelix.rocket.commonlibrary.bean.ext.getEffectiveGameId
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import kotlin.jvm.internal.Ref

internal class BoostStarterImageSaver(private val hasResult: Ref.BooleanRef, private val appInfo: GameBean): (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        bitmap?.takeIf { !hasResult.element }?.let {
            hasResult.element = true
            AppDeviceHelper.saveBitmapToCache("images/notification/${appInfo.getEffectiveGameId()}", it)
        }
    }

}
