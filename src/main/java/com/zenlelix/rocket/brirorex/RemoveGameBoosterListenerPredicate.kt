package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.brirorex.listener.BoosterListener
import java.lang.ref.WeakReference

/**
 * 删除指定监听
 */
internal fun removeGameBoosterListenerPredicate(
    boosterListener: BoosterListener,
): (WeakReference<BoosterListener>) -> Boolean = { it.get() == boosterListener }
