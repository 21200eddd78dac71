/*
 * Declares an empty subclass of f0 parameterized with UserAboutRepository.
 */
package com.zenlelix.rocket.moudle.user.features.feedback

import com.zenlelix.rocket.user.login.UserAboutRepository
import l.c.a.f0

class FeedBackTypeToken: f0<UserAboutRepository>()
