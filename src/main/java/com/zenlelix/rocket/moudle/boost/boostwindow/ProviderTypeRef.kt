/*
 * Kodein type token for UserVipService, so its type survives erasure at runtime.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import app.user.UserVipService
import org.kodein.type.TypeReference

class ProviderTypeRef : TypeReference<UserVipService>()
