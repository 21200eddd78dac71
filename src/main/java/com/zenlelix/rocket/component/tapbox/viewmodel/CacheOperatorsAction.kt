/*
 * Builds a suspend action that files each GameOperator it receives into a LongSparseArray owned by
 * the caller.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import androidx.collection.LongSparseArray
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator

fun CacheOperatorsAction(tempCache: LongSparseArray<GameOperator>): suspend (GameOperator) -> Unit =
    {
        tempCache.put(it.gameId.toLong(), it)
    }
