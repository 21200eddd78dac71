/*
 * Declares FeedBackImageLoader as a subclass of f0 typed with UserRepository, adding no members of
 * its own.
 */
package com.zenlelix.rocket.moudle.user.features.feedback

import com.zenlelix.rocket.user.login2.UserRepository

import n.c.a.f0

class FeedBackImageLoader : f0<UserRepository>()
