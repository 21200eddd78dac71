/*
 * Turns one batch translation response into a map from fixed text to translated text, then saves
 * that map for the server's current game.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslateBatchBean

internal class BatchResultHandler(
    private val srcList: List<String>,
    private val outer: TapBoxTranslateServerImpl,
    private val fixTextList: List<String>
) : (TranslateBatchBean) -> Unit {

    override fun invoke(it: TranslateBatchBean) {
        // A null destContent is treated as empty, so the map stays empty but is still saved; for
        // example, three sources with two results cache only indices 0 and 1.
        val destList = it.destContent ?: arrayListOf()
        hashMapOf<String, String>().also { map ->
            srcList.forEachIndexed { index, src ->
                val dest = destList.getOrNull(index)
                if (!dest.isNullOrEmpty()) {
                    // Keys are taken from fixTextList at the same index, so it must be at least as
                    // long as srcList.
                    map[fixTextList[index]] = dest
                }
            }
            outer.cacheDao.saveTranslationMap(
                outer.gameId,
                map
            )
        }
    }
}
