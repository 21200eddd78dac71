/*
 * Opens the account page at the user module's account URL, using the fragment's context.
 */
package com.zenlelix.rocket.moudle.user.fragment

import com.zenlelix.rocket.account.launch.AccountPageLauncher
import com.zenlelix.rocket.moudle.user.UserModule

internal class OpenAccountPageAction(private val fragment: MineFragment) : () -> Unit {

    override fun invoke() {
        // A fragment with no attached context gives null here, so the action quietly does nothing.
        val context = fragment.context ?: return
        AccountPageLauncher.getInstanceLazy().open(
            context,
            UserModule.getUserLazy().getAccountUrl()
        )
    }
}
