package com.zenlelix.rocket.base.image.corner

/**
 * Which corners of an image are rounded.
 */
enum class CornerType {
    ALL, TOP, BOTTOM
}
