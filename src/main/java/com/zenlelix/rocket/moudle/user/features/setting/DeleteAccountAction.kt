/*
 * When invoked, opens the configured account-deletion URL in the browser.
 */
package com.zenlelix.rocket.moudle.user.features.setting

import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.tap.utils.openUrlInBrowser

internal class DeleteAccountAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        val globalConfig = GlobalStateHolder.globalConfig.value
        // If the config is not loaded or has no inner URL config, an empty string is passed on.
        val url = globalConfig?.innerUrlConfig?.accountDeleteUrl ?: ""
        openUrlInBrowser(activity, url)
    }
}
