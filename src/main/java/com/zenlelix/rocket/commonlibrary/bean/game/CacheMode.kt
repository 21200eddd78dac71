package com.zenlelix.rocket.commonlibrary.bean.game

/**
 * Where a game list is read from: the local cache, the server, or the cache with the server as
 * fallback (Auto).
 */
enum class CacheMode {
    Auto,
    Cache,
    Remote
}
