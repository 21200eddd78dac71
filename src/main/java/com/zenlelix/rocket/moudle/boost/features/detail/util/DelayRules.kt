/*
 * Integer thresholds: 2 or more counts as high, 5 or more as critical.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.util

internal fun Int.isHighDelay() = this >= 2
internal fun Int.isCriticalDelay() = this >= 5
