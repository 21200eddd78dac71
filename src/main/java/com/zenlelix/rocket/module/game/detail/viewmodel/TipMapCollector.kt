/*
 * Turns each tip-list response into the entry for one game and forwards it downstream. Success
 * picks the matching operator and trims it in place, Failed keeps its throwable, and any other
 * variant becomes Failed.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.PackageInfo
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.download.action.hasSplitApks
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBean
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBeanResp
import kotlinx.coroutines.flow.FlowCollector

class TipMapCollector(
    private val collector: FlowCollector<Result2<GameTipListBean?>>,
    private val gameId: Long,
    private val pkg: String?
) : FlowCollector<Result2<GameTipListBeanResp>> {

    override suspend fun emit(value: Result2<GameTipListBeanResp>) {
        val result = when (value) {
            is Result2.Success -> {
                // Takes the first operator whose gameId matches; no match or a null list gives
                // Success(null). apply edits that entry itself, so the trimmed lists replace its
                // own fields.
                Result2.Success(value.value.operator?.find { it.gameId == gameId }?.apply {
                    tool = tool?.filterNot {
                        // Type-0 tools stay only when a GameBean for pkg (empty if null) reports
                        // split APKs; tools of every other type are kept.
                        if (it.type == 0L) {
                            val info = GameBean(packages = PackageInfo(pkgName = pkg ?: ""))
                            info.hasSplitApks().not()
                        } else false
                    }
                    // Keeps at most the first four information items.
                    information = information?.take(4)
                })
            }
            is Result2.Failed -> {
                Result2.Failed(value.throwable)
            }
            else -> {
                Result2.Failed(IllegalStateException("no support"))
            }
        }
        collector.emit(result)
    }

}
