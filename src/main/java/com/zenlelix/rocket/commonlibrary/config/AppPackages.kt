/*
 * Holds a mutable list of five package name strings.
 */
package com.zenlelix.rocket.commonlibrary.config

val packages = arrayListOf(
    "com.zenlelix.rocket",
    "com.zenlelix.rocket.io",
    "com.zenlelix.rocket.global",
    "com.zenlelix.rocket.test",
    "com.zenlelix.rocket.gp"
)
