/*
 * Extends BaseTapAccountSdkActivity with two overrides. P sets up networking, the account SDK and
 * platform login, each with the application context. Q returns b.Mail when
 * AppDeviceHelper.isIoRegion() is true and b.Phone otherwise.
 */
package com.zenlelix.rocket.user.sdk

import android.os.Bundle
import com.taptap.compat.account.ui.login.b
import com.taptap.compat.account.ui.sdk.BaseTapAccountSdkActivity
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.user.account.AccountSdkInitializer
import com.zenlelix.rocket.user.account.PlatformLoginManager

class TapSdkActivity : BaseTapAccountSdkActivity() {

    override fun P() {
        AppActions.initNet(applicationContext)
        AccountSdkInitializer.init(applicationContext)
        PlatformLoginManager.init(applicationContext)
    }

    override fun Q(): b {
        return if (AppDeviceHelper.isIoRegion()) {
            b.Mail
        } else {
            b.Phone
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
