/*
 * Hands out one lazily built, synchronized singleton that forwards sandbox lookups to
 * SandBoxRepo.INSTANCE, which is only fetched on first use.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.booster.service.game.data.v2.repository.SandBoxRepo
import com.zenlelix.rocket.commonlibrary.bean.sandbox.SandboxInfo
import com.zenlelix.rocket.commonlibrary.data.SandboxRepository

class SandBoxDataServer private constructor(): SandboxRepository{

    companion object {

        val INSTANCE: SandBoxDataServer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SandBoxDataServer()
        }
    }

    private val repository by lazy {
        SandBoxRepo.INSTANCE
    }

    override suspend fun fetch(forceRefresh: Boolean): List<SandboxInfo> {
        // A null result from the repository becomes an empty list, so callers of fetch never get
        // null back.
        return repository.fetch(forceRefresh) ?: emptyList()
    }

    override fun get(pkg: String): LiveData<SandboxInfo?> {
        return repository.getLiveData(pkg)
    }
}
