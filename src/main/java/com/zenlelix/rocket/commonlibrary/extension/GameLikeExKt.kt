/*
 * Switches a user's action on a game through UserActionService. For likes only, it mirrors the
 * change in the locally stored like count.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameExtraBean
import com.zenlelix.rocket.commonlibrary.bean.user.UserActionType
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.user.UserActionService
import org.kodein.di.instance

fun UserActionService.toggleGameLike(type: UserActionType, gameId: Long) {
    // When isActionAllowed is true, retryAction runs with a callback that lowers the count.
    // Otherwise, performAction runs with a callback that raises it.
    if (isActionAllowed(type, gameId)) {
        // 点赞状态取消点赞
        retryAction(type, gameId) {
            if (type == UserActionType.Like) {
                val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
                // Local reduce num
                gameRepositories.getGameExtraRepo().apply {
                    // A game with no stored extra data starts from a fresh GameExtraBean.
                    val extraBean = get(gameId).value ?: GameExtraBean(0, gameId, 0)

                    // maxOf keeps the count at zero or above, so 0 minus 1 saves 0.
                    saveGameExtra(gameId, extraBean.copy(likeNum = maxOf(extraBean.likeNum-1, 0)))
                }
            }
        }
    } else {
        performAction(type, gameId) {
            if (type == UserActionType.Like) {
                val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
                // Local add num
                gameRepositories.getGameExtraRepo().apply {
                    val extraBean = get(gameId).value ?: GameExtraBean(0, gameId, 0)

                    saveGameExtra(gameId, extraBean.copy(likeNum = maxOf(extraBean.likeNum+1, 0)))
                }
            }
        }
    }
}
