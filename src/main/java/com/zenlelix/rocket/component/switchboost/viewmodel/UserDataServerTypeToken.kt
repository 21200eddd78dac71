/*
 * Subclasses n_2 with IUserDataServer as its fixed type argument.
 */
package com.zenlelix.rocket.component.switchboost.viewmodel

import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import n.b.b.n_2

class UserDataServerTypeToken : n_2<IUserDataServer>()
