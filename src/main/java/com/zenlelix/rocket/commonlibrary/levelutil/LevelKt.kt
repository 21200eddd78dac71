package com.zenlelix.rocket.commonlibrary.levelutil

import com.zenlelix.rocket.commonlibrary.levels.level.Level

/**
 * Each check compares enum identity only; origin is never consulted.
 */
fun Level.isLevel1(): Boolean {
    return this == Level.Level1
}

fun Level.isLevel3(): Boolean {
    return this == Level.Level3
}

fun Level.isLevel4(): Boolean {
    return this == Level.Level4
}
