/*
 * When invoked, logs the user out, hides the logout entry and closes the settings screen.
 */
package com.zenlelix.rocket.moudle.user.features.setting

import views.hide
import com.zenlelix.rocket.moudle.user.UserComponent
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity.Companion.getBinding

internal class ExitLoginAction(private val activity: SettingActivity): () -> Unit {
    override fun invoke() {
        UserComponent.getInstance().logout()
        activity.getBinding().tvLogOut.hide()
        // This comes after logout, so if logout throws, the screen stays open.
        activity.finish()
    }
}
