/*
 * Exposes the sandbox repository through BoostModeRepository as one shared object. Callers reach
 * it through instance, and each call is forwarded to a repository that is obtained only on first
 * use.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.server.sandbox

import androidx.lifecycle.LiveData
import app.repository.BoostModeRepository
import com.zenlelix.rocket.booster.service.game.data.v2.repository.SandBoxRepo

class SandBoxDataServer private constructor() : BoostModeRepository{

    /**
     * Nothing is fetched at construction, so creating instance does not touch the repository.
     */
    private val repositoryHolder: Lazy<SandBoxRepo> = lazy{
        SandBoxRepo.getInstanceLazy()  // 获取单例模式的沙盒数据仓库实例
    }
    private val repository get() = repositoryHolder.value  // 用于获取仓库实例

    companion object{
        // 使用Kotlin的委托属性，创建一个只在首次访问时初始化的线程安全的懒加载实例
        val instance: SandBoxDataServer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SandBoxDataServer()
        }
    }

    // 获取仓库中的数据：
    override suspend fun fetchBoostModes(forceRefresh: Boolean): List<String> {
        return repository.fetch(forceRefresh)
    }
    // 返回仓库中指定包名对应的可观察数据
    override fun get(pkg: String): LiveData<Boolean> {
        return repository.observeEnabled(pkg)
    }

}
