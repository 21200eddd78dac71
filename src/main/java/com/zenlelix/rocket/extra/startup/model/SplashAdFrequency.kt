/*
 * Defines three splash ad frequency values, with no other data or behavior.
 */
package com.zenlelix.rocket.extra.startup.model

internal enum class SplashAdFrequency {
    ONCE,
    ALWAYS,
    ONCE_PER_DAY
}
