/*
 * Opens the calendar page by building a BoosterUri with path "/calendar" and passing its string to
 * BoosterRouter.
 */
package com.zenlelix.rocket.moudle.user.fragment

import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.booster.launch.BoosterRouter

internal class OpenCalendarAction(private val fragment: MineFragment) : () -> Unit {

    override fun invoke() {
        // If the fragment is detached, the context is null and no route is opened.
        val context = fragment.context ?: return
        val uri = BoosterUri().apply {
            appendPath("/calendar")
            rebuild()
        }
        BoosterRouter.openUrl(context, uri.getUriString())
    }
}
