/*
 * Suspends while the purchase flow emits results. A successful result with code 0 opens the boost
 * window for the game with the given id. Any other result is ignored.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import kotlinx.coroutines.flow.collect
import java.util.HashMap

/**
 * 支付流程：收集 purchaseWithExtras 的结果，成功且 code 为 0 时打开对应游戏
 */
internal suspend fun startPaymentFlow(
    activity: Activity,
    extra: HashMap<String?, String?>,
    iPaymentServer: Lazy<PaymentService>,
    gameId: Long
) {
    // Reading value creates the lazy service on first use.
    val payService = iPaymentServer.value
    // The activity must be a FragmentActivity, or this cast throws ClassCastException; collect
    // keeps the caller suspended until the flow completes.
    payService.purchaseWithExtras(
        activity as FragmentActivity,
        PayFailReason.ROUTE_BUSY,
        extra
    ).collect { res ->
        res.onSuccess {
            // A null result or any nonzero code skips this block; for example, code 1 opens
            // nothing.
            if (it?.code == 0) {
                val game = GameBoostListener.gameDataOf().getGameById(gameId)
                // If the game is not in the current game data, nothing opens.
                if (game != null) {
                    BoostActions.openBoostWindowByPkg(activity, game)
                }
            }
        }
    }
}
