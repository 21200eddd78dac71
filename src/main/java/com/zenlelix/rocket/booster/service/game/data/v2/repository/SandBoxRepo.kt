/*
 * Keeps a single shared cache of sandbox info per package as LiveData, filled from a remote flow,
 * and exposes the stored package history. fetch starts from whatever values the cache already
 * holds. When forced or stale, it collects the remote result on the main dispatcher and writes
 * each package's info into the existing LiveData entries. getLiveData can register an entry before
 * any fetch, and a later successful fetch then updates it for its observers.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.TapBoxInfoEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.repository.PkgHistoryRepository
import com.zenlelix.rocket.booster.service.game.data.v2.remote.SandBoxRemoteDS
import com.zenlelix.rocket.commonlibrary.bean.sandbox.SandboxInfo
import com.zenlelix.rocket.commonlibrary.network.Result2
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class SandBoxRepo private constructor() {

  companion object {

    private val holder: Lazy<SandBoxRepo> = lazy { SandBoxRepo() }

    internal val INSTANCE: SandBoxRepo by holder
  }

  private val remoteDs by lazy { SandBoxRemoteDS() }

  private val observers: ConcurrentHashMap<String, MutableLiveData<SandboxInfo?>> = ConcurrentHashMap()

  private var lastFetch: Long = 0L

  private val pkgHistoryRepo: PkgHistoryRepository by lazy { PkgHistoryRepository() }

  /**
   * Returns the cached sandbox infos, refreshing them from remote when forced
   * or when the last fetch is at least 10 hours old.
   */
  suspend fun fetch(force: Boolean): List<SandboxInfo>? {
    val current = System.currentTimeMillis()
    // Nulls are dropped, so packages without loaded info are left out of the returned list when no
    // refresh happens.
    var list: List<SandboxInfo>? = observers.mapNotNull { it.value.value }
    if (force || (current - lastFetch) >= 10 * 60 * 60 * 1000) {
      // The timestamp is set before collecting, so a failed remote result still counts as a fetch
      // and the next unforced call waits the full window.
      lastFetch = System.currentTimeMillis()
      remoteDs.getSandBoxList()
        .collect {
          when (it) {
            is Result2.Success -> {
              // LiveData.value may only be set on the main thread, hence the dispatcher switch.
              withContext(Dispatchers.Main) {
                val pkgNames = it.value.pkgNames
                val translatePkgNames = it.value.supportTranslatePkg
                // For example, pkgNames [a, b] with supportTranslatePkg [b] gives a mapped to
                // false and b to true.
                val infos: Map<String, SandboxInfo>? = pkgNames?.map { pkg ->
                  pkg to SandboxInfo(
                    pkg,
                    translatePkgNames?.find { translate -> translate == pkg } != null
                  )
                }?.toMap()
                // Every registered key is overwritten, and keys missing from the remote list
                // become null.
                observers.keys.forEach { key ->
                  observers[key]?.value = infos?.get(key)
                }
                // New entries are seeded only when nothing is registered yet.
                if (observers.isEmpty() && infos != null) {
                  infos.forEach { entry ->
                    observers[entry.key] = MutableLiveData<SandboxInfo?>(entry.value)
                  }
                }
                // The list is replaced only on success, and becomes null when pkgNames is null.
                list = infos?.values?.toList()
              }
            }
            else -> {}
          }
        }
    }
    return list
  }

  fun getLiveData(pkg: String): LiveData<SandboxInfo?> {
    return observers[pkg]
      ?: run {
        val data: MutableLiveData<SandboxInfo?> = MutableLiveData()
        observers[pkg] = data
        data
      }
  }

  fun getHistory() : List<TapBoxInfoEntity>? {
    // Sorted newest first by time, and null is passed through.
    return pkgHistoryRepo.getAllPkgHistories()?.sortedByDescending { it.time }
  }

  fun deleteHistory(pkg: String) {
    pkgHistoryRepo.deletePkgHistory(pkg)
  }

  fun addHistory(pkg: String) {
    pkgHistoryRepo.insertPkgHistory(pkg)
  }
}
