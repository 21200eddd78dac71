/*
 * Derives the folder and file names for a translation package's standard text from its game id and
 * version.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.translate

import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslatePackageBean

val TranslatePackageBean.standardFolder: String
    get() = "translate.standard.${gameId}"

/**
 * For gameId 42 and latestVersion 3, this gives translate.standard_42_v3.txt.
 */
val TranslatePackageBean.standardFileName: String
    get() = "translate.standard_${gameId}_v${latestVersion}.txt"
