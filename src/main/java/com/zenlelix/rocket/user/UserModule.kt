/*
 * Supplies the UserSession implementation, a new TapTapLoginManager on each createProvider call.
 */
package com.zenlelix.rocket.user

import com.zenlelix.rocket.commonlibrary.user.UserSession
import com.zenlelix.rocket.user.login.TapTapLoginManager

class UserModule {

    companion object {

        fun createProvider(): UserSession {
            return TapTapLoginManager()
        }

    }

}
