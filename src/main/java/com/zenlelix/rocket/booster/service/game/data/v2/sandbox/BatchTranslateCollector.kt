/*
 * Serves callers waiting on per-text channels. On success it caches non-empty translations under
 * their fixed-text keys, then hands each channel its text with punctuation normalized. On failure
 * it gives every channel its source text instead. srcList, fixTextList and destContent are matched
 * by index, while channels is keyed by source text.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslateBatchBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.l3.f_2
import kotlinx.coroutines.l3.j_2

internal class BatchTranslateCollector(
    private val srcList: List<String>,
    private val outer: TapBoxTranslateServerImpl,
    private val channels: HashMap<String, f_2<String>>,
    private val fixTextList: List<String>

) : FlowCollector<Result2<TranslateBatchBean>> {

    override suspend fun emit(value: Result2<TranslateBatchBean>) {
        if (value is Result2.Success) {
            val destList = value.value.destContent ?: arrayListOf()
            val map = hashMapOf<String, String>()
            val newList = srcList.mapIndexed { index, srcText ->
                val destText = destList.getOrNull(index)

                if (!destText.isNullOrEmpty()) {
                    map[fixTextList[index]] = destText
                }
                // Falls back to the source text when no translation was returned for it
                channels[srcText] to (destText ?: srcText)
            }.toMap()
            // The cache is written before any channel receives its text.
            outer.getCacheDaoOf().saveTranslationMap(
                outer.getGameId(),
                map
            )

            newList.forEach {
                // Entries whose source text had no channel are skipped.
                val channel = it.key ?: return@forEach
                val text = outer.normalizePunctuationOf(it.value)
                j_2.b(channel.n(text))
            }
        } else if (value is Result2.Failed) {
            // On failure every waiting channel receives its own source text
            channels.forEach {
                it.value.n(it.key)
            }
        }
    }

}
