/*
 * Holds a required title and optional, mutable left and right descriptions.
 */
package com.zenlelix.rocket.moudle.boost.view

data class ContentText(val titleText: String,
                       var descLeft: String? = null,
                       var descRight: String? = null
)
