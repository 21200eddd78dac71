/*
 * Lists display regions, each pairing a fixed Chinese label with a string resource holding its
 * localized name.
 */
package com.zenlelix.rocket.commonlibrary.constants

import androidx.annotation.StringRes
import com.zenlelix.rocket.commonlibrary.R

enum class Region(val label: String, @StringRes val nameRes: Int) {
    CN("大陆", R.string.areaCN),
    HT("港台", R.string.areaHT),
    JP("日本", R.string.areaJP),
    KR("韩国", R.string.areaKR),
    US("欧美", R.string.areaEUUS),
    SEA("东南亚", R.string.areaSEA)
}
