/*
 * Each region pairs a fixed Chinese label with a string resource id for localized text.
 */
package com.zenlelix.rocket.commonlibrary.config

import com.zenlelix.rocket.commonlibrary.R

enum class Region(val label: String, val resId: Int) {
    CN("大陆", R.string.areaCN),
    HT("港台", R.string.areaHT),
    JP("日本", R.string.areaJP),
    KR("韩国", R.string.areaKR),
    US("欧美", R.string.areaEUUS),
    SEA("东南亚", R.string.areaSEA)
}
