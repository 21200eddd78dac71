package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.booster.service.game.data.v2.mapper.isLatestVersion
import com.zenlelix.rocket.booster.service.game.data.v2.repository.GameRepository
import com.zenlelix.rocket.booster.service.game.data.v2.repository.LocalGameRepo
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

/**
 * 按包名取游戏：先读缓存，缓存里没有的包名交给 [LocalGameRepo] 拉取并合并；
 * 再按远端结果补拉一次。
 *
 * @param pkg 包名列表
 * @return Result2 包含合并后的游戏 Bean 列表
 */
internal fun GameIdAutoByPkgSuspend(
    pkg: List<String>
) : Flow<Result2<List<GameBean>>> = flow {
            val repository = GameRepository.INSTANCE
            // A null cache result becomes an empty mutable list, so fetched games can still be
            // appended below.
            val resultBeanList = repository.getCachedGamesByPackage(pkg)?.toMutableList() ?: mutableListOf()
            val queueName = mutableListOf<String>()
            resultBeanList.forEach {
                // Beans without a package name are skipped, so their packages count as uncached
                // and are fetched again.
                queueName.add(it.packages?.pkgName ?: return@forEach)
            }
            val result = mutableListOf<String>()
            pkg.forEach { item ->
                if (item !in queueName){
                    result.add(item)
                }
            }
            // Each fetch result emits the whole accumulated list; a failed result emits it
            // unchanged.
            LocalGameRepo.INSTANCE.fetchGameByPkg(result).collect { value ->
                value.onSuccess { resultBeanList.addAll(it) }
                emit(Result2.Success(resultBeanList))
            }
            var list = emptyList<String>()
    // Only the first remote version is read; the games not at it are fetched again. On failure
    // or no value the list stays empty and the flow ends here.
    repository.getRemoteString().firstOrNull()?.onSuccess { remote ->
        list = resultBeanList.filter { !it.isLatestVersion(remote) }.mapNotNull { it.packages?.pkgName }
    }
            if (list.isEmpty()) {
                return@flow
            }
            // Results are discarded, so this fetch adds nothing to the emitted lists.
            LocalGameRepo.INSTANCE.fetchGameByPkg(list).collectLatest { }
        }
