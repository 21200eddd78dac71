/*
 * Supplies LoginService through a companion factory that returns a new LoginServiceImpl on each
 * create call.
 */
package com.zenlelix.rocket.user

import com.zenlelix.rocket.commonlibrary.service.login.LoginService
import com.zenlelix.rocket.user.login2.LoginServiceImpl

class UserFactory {

    companion object {

        fun create(): LoginService = LoginServiceImpl()

    }
}
