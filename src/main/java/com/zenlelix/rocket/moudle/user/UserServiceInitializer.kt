/*
 * Supplies the user service to a lazy holder: each invocation returns whatever
 * UserModule.getUserService() gives.
 */
package com.zenlelix.rocket.moudle.user

import com.zenlelix.rocket.commonlibrary.service.user.UserServiceContract
import com.zenlelix.rocket.user.UserModule

internal object UserServiceInitializer : () -> UserServiceContract {

    override fun invoke(): UserServiceContract {
        return UserModule.getUserService()
    }
}
