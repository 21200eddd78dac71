/*
 * Launches MessageCenterActivity from the fragment's context, and does nothing when the fragment
 * has no context.
 */
package com.zenlelix.rocket.moudle.user.fragment

import com.zenlelix.rocket.moudle.user.features.messagecenter.MessageCenterActivity

internal class OpenMessageCenterAction(private val fragment: MineFragment) : () -> Unit {

    override fun invoke() {
        val context = fragment.context ?: return
        MessageCenterActivity.launch(context)
    }
}
