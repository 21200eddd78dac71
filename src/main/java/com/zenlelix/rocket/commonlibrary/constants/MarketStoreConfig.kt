/*
 * Holds two fixed package tables and exposes each through a getter: a list of this app's own
 * package names, and a map from a store key to that store's package names.
 */
package com.zenlelix.rocket.commonlibrary.constants

/**
 * booster的包名
 */
private val WHITELIST_PACKAGES = arrayListOf(
    "com.zenlelix.rocket",
    "com.zenlelix.rocket.io",
    "com.zenlelix.rocket.global",
    "com.zenlelix.rocket.test",
    "com.zenlelix.rocket.gp",
    "com.zenlelix.rocket.xiaomi",
)

/**
 * Returns WHITELIST_PACKAGES, the app's own package names, rather than the store map.
 */
val marketPackages: ArrayList<String>
    get() = WHITELIST_PACKAGES

/**
 * 应用市场
 */
private val MARKET_PACKAGES = mapOf(
    "tencent" to listOf("com.tencent.android.qqdownloader"),  // 应用宝
    "360market" to listOf("com.qihoo.appstore"),  // 360应用
    "baiduzhushou" to listOf("com.baidu.appsearch"),  // 百度助手
    "xiaomishouzhu" to listOf("com.xiaomi.market"),  // 小米商店
    "huawei" to listOf("com.huawei.appmarket"),  // 华为商店
    "oppo" to listOf("com.oppo.market", "com.heytap.market"),  // oppo应用商店
    "vivo" to listOf("com.bbk.appstore"),  // vivo应用商店
    "sogoushouzhu" to listOf("com.sogou.androidtool"),  // 搜狗助手
    "GooglePlay" to listOf("com.android.vending")  // GP
)
/**
 * Returns MARKET_PACKAGES. One key can map to several packages; for example, "oppo" gives two.
 */
val whitelistPackages: Map<String, List<String>>
    get() = MARKET_PACKAGES
