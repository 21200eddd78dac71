package com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel

import com.zenlelix.rocket.extra.event.brirorex.facade.BriroRexRepository

internal object ResultHolderFactory : () -> BriroRexRepository {
    /**
     * Every call builds a new BriroRexRepository; nothing is cached or shared.
     */
    override fun invoke(): BriroRexRepository {
        return BriroRexRepository()
    }
}
