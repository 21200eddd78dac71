/*
 * Opens the laboratory page by building a BoosterUri with path "/laboratory" and passing its
 * string to BoosterRouter.
 */
package com.zenlelix.rocket.moudle.user.fragment

import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.booster.launch.BoosterRouter

internal class OpenLaboratoryAction(private val fragment: MineFragment) : () -> Unit {

    override fun invoke() {
        // If the fragment is detached, the context is null and no route is opened.
        val context = fragment.context ?: return
        val uri = BoosterUri().apply {
            appendPath("/laboratory")
            rebuild()
        }
        BoosterRouter.openUrl(context, uri.getUriString())
    }
}
