/*
 * Weibo settings: the base name and key plus a redirect URL and scope string.
 */
package com.zenlelix.rocket.social.platform.config

import com.zenlelix.rocket.social.type.PlatType

data class SinaPlatConfig(override val name : PlatType, override val appKey: String?,
                     val redirectUrl : String,
                     val scope : String) : PlatConfig(name, appKey)
