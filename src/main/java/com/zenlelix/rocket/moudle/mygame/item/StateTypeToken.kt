/*
 * Subclasses Kodein's TypeReference so UserVipService's type survives at runtime.
 */
package com.zenlelix.rocket.moudle.mygame.item

import app.user.UserVipService
import org.kodein.type.TypeReference

class StateTypeToken : TypeReference<UserVipService>()
