/*
 * Looks up OAuth status for a list of package names by splitting them into batches of 100,
 * starting one request flow per batch and combining those flows into one. Each combined emission
 * merges the items and totals of every batch that succeeded, or carries the first failure found in
 * batch order. An empty list sends no request and emits a single success with null data.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.button.oauth

import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatus
import com.zenlelix.rocket.commonlibrary.bean.app.GameOAuthStatusList
import com.zenlelix.rocket.commonlibrary.network.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class GameButtonOauthRemoteDS {

    suspend fun request(packageNames: List<String>): Flow<Result2<GameOAuthStatusList?>> {
        val packageNameSize = packageNames.size
        val limit = 100
        // Ids are requested in batches of `limit`; an empty trailing batch is skipped below
        val times = packageNameSize / limit + 1
        val flows = mutableListOf<Flow<Result2<GameOAuthStatusList?>>>()
        for (index in 0 until times) {
            val from = index * limit
            // `to` is an inclusive index, clamped to the last index so the final batch can be
            // shorter than `limit`.
            val to = if (from + limit - 1 < packageNameSize) {
                from + limit - 1
            } else {
                packageNameSize - 1
            }
            packageNames.slice(from..to).takeIf { it.isNotEmpty() }?.let {
                flows.add(GameButtonOauthRequest(it).executeDefault())
            }
        }

        if (flows.isEmpty()) {
            return flow {
                emit(Result2.Success(null))
            }
        }

        // Merges all batches, dropping entries without a package name or with one already seen;
        // the first failure replaces the merged result
        return combine(flows) { results ->
            val items = mutableListOf<GameOAuthStatus>()
            val uniqueNames = mutableListOf<String>()
            var mergedTotal = 0L
            var result: Result2<GameOAuthStatusList?>? = null
            for (current in results) {
                if (current is Result2.Success) {
                    val data = current.value
                    if (data != null) {
                        data.getItems().let { temp ->
                            val filterItems =
                                temp.filter { it.pkg != null && !uniqueNames.contains(it.pkg!!) }
                            items.addAll(filterItems)
                            uniqueNames.addAll(filterItems.mapNotNull { it.pkg })
                        }
                        // The total adds each successful batch's own count, so it can be larger
                        // than the number of items kept after duplicates are dropped.
                        mergedTotal += data.totalCount
                    }
                } else if (current is Result2.Failed) {
                    result = Result2.Failed(current.throwable)
                    break
                }
            }
            if (result != null) {
                return@combine result
            } else {
                return@combine Result2.Success(
                    GameOAuthStatusList().apply {
                        setTotal(mergedTotal)
                        setItems(items)
                    }
                )
            }
        }
    }

    companion object {
    }
}
