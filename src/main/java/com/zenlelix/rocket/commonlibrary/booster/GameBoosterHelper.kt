/*
 * Acts as a thin front for BoostServer.INSTANCE. It logs and starts or stops a boost, asks the
 * user before stopping a running boost, and may offer a praise dialog after a boost longer than an
 * hour. It also pushes the current locale and language name into the booster.
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.getLocale
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.view.DialogFactory

object GameBoosterHelper {

    /**
     * The default activity is whatever is on top when the call is made. When the server is not
     * boosting, the stop runs at once with no dialog. When it is boosting and no activity is
     * available, nothing is stopped and confirmClick is not called.
     */
    fun confirmStopGame(
        activity: Activity? = ActivityUtils.getTopActivity(),
        gameTapTapId: Long?,
        gameId: Long?,
        confirmClick: (() -> Unit)? = null) {
        if (!BoostServer.INSTANCE.isBoosting()) {
            // confirmClick runs only after the stop request, and the praise check follows it,
            // reading boostDuration after the stop.
            stopGameBooster("click stop")
            confirmClick?.invoke()
            //停止加速后判断游戏是否达到给赞条件
            if (BoostServer.INSTANCE.boostDuration > 3600000L) {
                // boostDuration is in ms (GameBoostListener): the praise dialog needs over an hour.
                PraiseDialogHelper.showPraiseDialog(gameTapTapId, gameId)
            }
            return
        }
        activity?.let {
            val title = StringUtils.getString(R.string.alertBoostingPageStopGameTitle)
            val stop = StringUtils.getString(R.string.alertBoostingPageStopGameButtonTextOK)
            val cancel = StringUtils.getString(R.string.alertBoostingPageStopGameButtonTextCancel)
            // The dialog's positive button is the only path that stops a running boost.
            DialogFactory.showButtonsDialog(
                it,
                null,
                message = title,
                cancelText = cancel,
                confirmText = stop,
                onConfirm = {
                    stopGameBooster("click stop")
                    confirmClick?.invoke()
                    if (BoostServer.INSTANCE.boostDuration > 3600000L) {
                        PraiseDialogHelper.showPraiseDialog(gameTapTapId, gameId)
                    }
                }
            )
        }
    }

    fun startGameBooster(activity: Activity, tid: Long, gamePkg: String, gameType: PlatformType, confirmClick: (() -> Unit)?) {
        // The log line records the platform name, the id and the package before the server call.
        logWarningWithBriroRexTag("startGameBooster -------- ${gameType.name} | $tid | $gamePkg")
        BoostServer.INSTANCE.startBooster(activity, tid, gamePkg, gameType)
    }

    fun stopGameBooster(reason: String) {
        logWarningWithBriroRexTag("stopGameBooster-------${reason}")
        BoostServer.INSTANCE.stopBooster(reason)
    }

    fun syncLocale() {
        // A locale stored in BoosterState2 takes precedence. Otherwise the application's locale is
        // mapped through LanguageHelper.resolveLocale. If both are null, nothing is sent to the
        // booster.
        val locale = BoosterState2.getLocale() ?: BaseApplication.instance.getLocale()?.let {
            LanguageHelper.resolveLocale(it)
        }
        locale?.let {
            BoostServer.INSTANCE.setLocale(locale, LanguageHelper.getLanguageName())
        }
    }
}
