/*
 * Launches SettingActivity from the fragment's context, and skips the launch when no context
 * exists.
 */
package com.zenlelix.rocket.moudle.user.fragment

import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity

internal class OpenSettingAction(private val fragment: MineFragment) : () -> Unit {

    override fun invoke() {
        val context = fragment.context ?: return
        SettingActivity.launch(context)
    }
}
