/*
 * Supplies the base account SDK activity with its setup and login mode: initSdk prepares
 * networking, account and third-party login in that order, and loginMode picks mail or phone login
 * by region.
 */
package com.zenlelix.rocket.moudle.user.sdk

import com.taptap.compat.account.ui.login.LoginMode
import com.taptap.compat.account.ui.sdk.BaseTapAccountSdkActivity
import com.zenlelix.rocket.commonlibrary.utils.AppUtil
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.user.login.AccountInitializer
import com.zenlelix.rocket.user.login.ThirdPartyLogin

class TapSdkActivity: BaseTapAccountSdkActivity() {
    /**
     * All three initializers get the application context, not the activity.
     */
    override fun initSdk() {
        AppActions.initNet(applicationContext)
        AccountInitializer.init(applicationContext)
        ThirdPartyLogin.instance.init(applicationContext)
    }

    override fun loginMode(): LoginMode {
        return if (AppUtil.isRegionIO()) LoginMode.Mail else LoginMode.Phone
    }
}
