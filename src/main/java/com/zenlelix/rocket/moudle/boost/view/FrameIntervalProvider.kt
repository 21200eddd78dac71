/*
 * Returns 1000 divided by view.config.frame, truncated to a Long; a frame of 24 gives 41.
 */
package com.zenlelix.rocket.moudle.boost.view

internal class FrameIntervalProvider(
    private val view: NetworkCheckRouteView
) : Function0<Long> {
    override fun invoke(): Long {
        return (1000f / view.config.frame).toLong()
    }
}
