/*
 * Gives each content kind an integer code: Image is 0 and Link is 1.
 */
package com.zenlelix.rocket.commonlibrary.action

enum class ContentType(val type: Int) {
    Image(0),
    Link(1)
}
