/*
 * Splash display frequencies; BoosterSplashAd maps indices 0 to 2 onto these in order.
 */
package com.zenlelix.rocket.extra.startup.model

enum class SplashShowType {
    ONCE,
    ALWAYS,
    ONCE_PER_DAY
}
