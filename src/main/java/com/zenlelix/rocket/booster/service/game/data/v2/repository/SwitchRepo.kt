/*
 * Singleton that reads and writes package switch records through PkgRecordRepository, returning
 * them newest first.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.repository

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy.SwitchInfoEntity
import com.zenlelix.rocket.booster.service.game.data.v2.db.repository.PkgRecordRepository

class SwitchRepo private constructor() {

  companion object {

    private val holder: Lazy<SwitchRepo> = lazy { SwitchRepo() }

    internal val INSTANCE: SwitchRepo by holder

    /**
     * The prefix is built from the application's package name when the companion is first used, so
     * BaseApplication.instance must already be set.
     */
    val prefix: String = "${BaseApplication.instance.packageName}.inner.switch."
  }

  private val pkgRecordRepo: PkgRecordRepository by lazy { PkgRecordRepository() }

  fun getSwitchList(): List<SwitchInfoEntity>? {
    // Sorted descending by time, and null is passed through.
    return pkgRecordRepo.getAllPkgRecords()?.sortedByDescending { it.time }
  }

  fun deleteRecord(pkg: String) {
    pkgRecordRepo.deletePkgRecord(pkg)
  }

  fun addRecord(pkg: String) {
    pkgRecordRepo.insertPkgRecord(pkg)
  }
}
