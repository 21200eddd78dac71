/*
 * Loads all sandbox info with a suspend fetch, and observes one entry by string id as nullable
 * LiveData.
 */
package com.zenlelix.rocket.commonlibrary.data

import androidx.lifecycle.LiveData
import com.zenlelix.rocket.commonlibrary.bean.sandbox.SandboxInfo

interface SandboxRepository {
    // 获取沙盒信息, 加载后查询
    suspend fun fetch(force: Boolean = false): List<SandboxInfo>
    // 获取沙盒信息
    fun get(id: String): LiveData<SandboxInfo?>
}
