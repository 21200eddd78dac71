/*
 * A two-state display flag; its only values are DEFAULT and ACTIVE.
 */
package com.zenlelix.rocket.commonlibrary.config

enum class DisplayMode {
    DEFAULT, ACTIVE
}
