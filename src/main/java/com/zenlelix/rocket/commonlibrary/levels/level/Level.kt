/*
 * Four levels, each holding its number as a string.
 */
package com.zenlelix.rocket.commonlibrary.levels.level

enum class Level(val origin: String) {
    Level1("1"),
    Level2("2"),
    Level3("3"),
    Level4("4"),
}
