/*
 * Base platform settings: a platform type plus an optional app key.
 */
package com.zenlelix.rocket.social.platform.config

import com.zenlelix.rocket.social.type.PlatType

open class PlatConfig(open val name: PlatType, open val appKey: String?)
