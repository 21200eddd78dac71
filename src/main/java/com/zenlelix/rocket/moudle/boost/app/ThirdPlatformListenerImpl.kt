/*
 * Keeps the shared listener set. Callers add to it through ThirdPlatformService, and dispatchers
 * read it through getListeners.
 */
package com.zenlelix.rocket.moudle.boost.app

import com.zenlelix.rocket.commonlibrary.platform.ThirdPlatformListener
import com.zenlelix.rocket.commonlibrary.platform.ThirdPlatformService
import java.util.concurrent.CopyOnWriteArraySet

class ThirdPlatformListenerImpl : ThirdPlatformService {

    /**
     * CopyOnWriteArraySet ignores duplicates and allows iteration while other threads register.
     */
    private val listeners = CopyOnWriteArraySet<ThirdPlatformListener>()

    companion object {

        val INSTANCE by lazy { ThirdPlatformListenerImpl() }

    }

    fun getListeners(): Set<ThirdPlatformListener> = listeners

    override fun registerListener(iwxCallBack: ThirdPlatformListener) {
        listeners.add(iwxCallBack)
    }
}
