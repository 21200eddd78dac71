/*
 * A concrete `n_2` subclass for `ActivityRouter`; `ShareServerProvider` calls `a()` on a new
 * instance.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter

import n.b.b.n_2

class ShareServerTypeToken : n_2<ActivityRouter>()
