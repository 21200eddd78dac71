/*
 * Tests a weak listener reference against one listener by equals, so a null listener matches any
 * cleared reference.
 */
package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.brirorex.listener.BoosterListener
import java.lang.ref.WeakReference

internal class ListenerMatchFilter(
        private val listener: BoosterListener?): (WeakReference<BoosterListener>) -> Boolean {

    override fun invoke(reference: WeakReference<BoosterListener>): Boolean =
            reference.get() == listener
}
