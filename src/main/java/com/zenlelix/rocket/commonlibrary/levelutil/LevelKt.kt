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

/**
 * Level 4 channels never open the in-app game detail page (their detail clicks are ignored); they
 * send the user to the store instead.
 */
fun Level.canOpenGameDetail(): Boolean {
    return !isLevel4()
}

/**
 * Level 3 leaves out the store prompts for a missing game, as it leaves out scores and the message
 * center.
 */
fun Level.skipsInstallAlert(): Boolean {
    return isLevel3()
}
