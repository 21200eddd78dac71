/*
 * Lists the proxy scopes: all apps, all but a blacklist, or only a whitelist.
 */
package com.zenlelix.rocket.brirorex.config

import androidx.annotation.Keep

// 代理模式
@Keep
enum class ProxyMode {
    // 代理所有应用
    All,
    // 代理除黑名单外的应用
    BlackList,
    // 只代理白名单应用
    Whitelist,
    SuperWhitelist
}
