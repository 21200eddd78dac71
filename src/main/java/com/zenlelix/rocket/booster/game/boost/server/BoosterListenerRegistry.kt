/*
 * Tracks BoostListener registrations with BriroRex. Each listener is wrapped in an adapter and
 * kept in a copy-on-write list. A listener added while a boost is running is sent the current
 * boost state right away. resolvePackageName looks up the game in the repository when a package
 * name is blank.
 */
package com.zenlelix.rocket.booster.game.boost.server

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.brirorex.BriroRex
import org.kodein.di.instance
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 加速监听器注册管理
 * 提供添加、移除监听器功能
 */
object BoosterListenerRegistry {

    private val listeners = CopyOnWriteArrayList<SimpleBoosterListenerAdapter>()
    /**
     * Resolved from the application's DI on first access, so that container must be ready before a
     * blank package name is resolved.
     */
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

    fun addSimpleBoosterListener(simpleBoosterListener: BoostListener) {
        // Listeners are compared by the wrapped instance, so adding the same listener twice
        // registers it with BriroRex only once.
        if (listeners.any { it.getActualListener() == simpleBoosterListener }) {
            return
        }
        val delegate = SimpleBoosterListenerAdapter(simpleBoosterListener)
        listeners.add(delegate)
        BriroRex.addGameBoosterListener(delegate)
        val boost = BoostServer.INSTANCE
        if (boost.isBoosting()) {
            // 注册时，若前台已有加速态，则主动通知当前态
            delegate.onBoostTimeUpdate(
                boost.getBoostingGameId(),
                boost.boostingPackageName.orEmpty(),
                BoostRuntimeStatus.currentPrimaryStatus(),
                BoostRuntimeStatus.currentSecondaryStatus(),
            )
        }
    }

    /**
     * Unregisters and drops every wrapper of this listener. A listener that was never added is
     * ignored.
     */
    fun removeSimpleBoosterListener(simpleBoosterListener: BoostListener) {
        listeners
            .filter { it.getActualListener() == simpleBoosterListener }
            .forEach {
                BriroRex.removeGameBoosterListener(it)
                listeners.remove(it)
            }
    }

    fun resolvePackageName(pkg: String, gameId: Long): String {
        // Example: "" with game 7 gives game 7's package name, or "" when the game or its package
        // is not found.
        return pkg.takeUnless(String::isBlank) ?: gameRepositories.getGameById(gameId)
            ?.getPackageName()
            .orEmpty()
    }
}
