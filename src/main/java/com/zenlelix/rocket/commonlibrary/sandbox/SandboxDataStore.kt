/*
 * Declares sandbox data access: a TranslateProvider config read by getConfig and written by
 * saveConfig, a coroutine fetch that yields strings as a Flow, and per-package sandbox queries.
 */
package com.zenlelix.rocket.commonlibrary.sandbox

import com.zenlelix.rocket.commonlibrary.bean.sandbox.TranslateProvider
import kotlinx.coroutines.flow.Flow

/**
 * Provides access to sandbox data such as configuration and path resolution.
 */
interface SandboxDataStore {

    fun getConfig(): TranslateProvider

    suspend fun fetchSandboxData(filePath: String, cacheKey: String, translation: String, identifier: Long): Flow<String>

    /**
     * The String? return type means callers must handle a null path.
     */
    fun resolvePath(gameId: String, packageName: String, languageCode: String, versionId: Long): String?

    fun setFlag(gameId: String, enabled: Boolean)

    fun saveConfig(config: TranslateProvider)

    fun removeSandbox(packageName: String)

    fun isSandboxed(packageName: String): Boolean
}
