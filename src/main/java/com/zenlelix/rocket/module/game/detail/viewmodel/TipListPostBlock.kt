package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.module.game.detail.bean.DetailHolderBean
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts the tips of a successful tips result on the holder; a failure leaves tip unset.
 */
internal class TipListPostBlock(private val bean: DetailHolderBean) : FlowCollector<Result2<GameTipListBean?>> {
    override suspend fun emit(value: Result2<GameTipListBean?>) {
        (value as? Result2.Success)?.let { bean.tip = it.value }
    }
}
