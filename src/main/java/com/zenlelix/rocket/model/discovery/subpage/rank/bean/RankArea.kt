/*
 * Lists the fixed ranking areas, each with a numeric id, a string resource for its tab label and a
 * path. The ids run from 0 to 6 in declaration order.
 */
package com.zenlelix.rocket.model.discovery.subpage.rank.bean

import androidx.annotation.StringRes
import com.zenlelix.rocket.commonlibrary.R

enum class RankArea(val areaId: Int, @StringRes val areaNameResId: Int, val path: String) {
    HOT(0, R.string.tap_booster_tab_hot, "/Discovery/popular"),
    CN(1, R.string.tap_booster_tab_cn, "/Discovery/CN"),
    NA_EU(2, R.string.tap_booster_tab_na_eu, "/Discovery/NA+EU"),
    JP(3, R.string.tap_booster_tab_jp, "/Discovery/JP"),
    KR(4, R.string.tap_booster_tab_kr, "/Discovery/KR"),
    HK_TW(5, R.string.tap_booster_tab_hk_tw, "/Discovery/HK+TW"),
    SEA(6, R.string.tap_booster_tab_sea, "/Discovery/SEA"),
}
