/*
 * Receives the games matched for one package name and either starts the booster with the first
 * match's game id or tells each registered listener that verification failed. Both a failed lookup
 * and an empty result report GameVerifyError with game id 0, since no game was resolved.
 */
package com.zenlelix.rocket.brirorex

import android.app.Activity
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.listener.GamesCallBack
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean

/**
 * 根据包名开启游戏加速器回调
 */
internal class PkgStartBoosterCallBack(
    private val packageName: String,
    private val activity: Activity,
    private val token: String,
) : GamesCallBack {
    override fun onError(lastResponseError: Throwable?) {
        // Listeners are held weakly; references already cleared are skipped without error.
        BriroRex.boosterListener?.forEach { reference ->
            reference.get()?.onBoostError(gameId = 0L, packageName, BoosterError.GameVerifyError)
        }
    }

    override fun onSuccess(gameBeans: List<BoosterGameBean>) {
        if (gameBeans.isEmpty()) {
            BriroRex.boosterListener?.forEach { reference ->
                reference.get()?.onBoostError(gameId = 0L, packageName, BoosterError.GameVerifyError)
            }
        } else {
            val game = gameBeans.firstOrNull()
            if (game != null) {
                // Any further matches are ignored; the stored package name is passed along with
                // the resolved game id.
                BriroRex.startBooster(activity, token, game.gameId, packageName)
            }
        }

    }

}
