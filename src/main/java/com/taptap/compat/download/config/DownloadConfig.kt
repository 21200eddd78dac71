/*
 * Holds download settings with their defaults. Fluent setters return this same instance so calls
 * can be chained, and getters expose the current values. Setters store values as given, without
 * checks. The nullable collaborators stay null until they are set. Within this class, taskName,
 * fileStrategy, storage and customInfo keep their initial values, and getTempDir returns null
 * every time.
 */
package com.taptap.compat.download.config

import com.taptap.compat.download.notification.NotificationHelper
import com.taptap.compat.download.pkg.PackageQuery
import com.taptap.compat.download.pkg.impl.DefaultPackageQuery
import com.taptap.compat.download.report.EventReporter
import com.taptap.compat.download.store.DownloadRepository
import com.taptap.compat.download.store.strategy.impl.DefaultDownloadRepository
import app.nativebridge.NativeBridge
import tap.download.task.StatusDelegate
import xmx.tapdownload.patch.PatchNative

class DownloadConfig {
    /**
     * Default database file name, replaced through setDbName.
     */
    private var dbName: String = "taptapdownload.db"
    private var debugMode: Boolean = false
    private var taskName: String? = null
    /**
     * Default download line, kept until setDownloadLine is called.
     */
    private var downloadLine: String = "d1"
    /**
     * Empty by default. setDownloadLines keeps the caller's list reference, so later changes to a
     * mutable list passed in show through here.
     */
    private var downloadLines: List<String> = ArrayList()
    private var downloadNetManager: EventReporter? = null
    /**
     * Defaults to the shared DefaultDownloadRepository instance, not to a new repository per
     * config.
     */
    private var fileStrategy: DownloadRepository = DefaultDownloadRepository.getInstance()
    private var md5Manager: NativeBridge? = null
    private var notificationBuilder: NotificationHelper? = null
    /**
     * Default of 2. setThreadCount accepts any Int, including zero or negative values.
     */
    private var threadCount: Int = 2
    /**
     * Enabled by default and turned off only through setAutoRetry(false).
     */
    private var autoRetry: Boolean = true
    private var storage: PackageQuery = DefaultPackageQuery()
    private var patchManager: PatchNative? = null
    private var statusDelegate: StatusDelegate? = null
    /**
     * Empty string by default, not null, so callers need no null check.
     */
    private var customInfo: String = ""
    fun getDbName(): String = dbName

    fun isDebugMode(): Boolean = debugMode

    fun getTaskName(): String? = taskName

    fun getDownloadLine(): String = downloadLine

    fun getThreadCount(): Int = threadCount

    fun getDownloadLines(): List<String> = downloadLines

    fun getDownloadNetManager(): EventReporter? = downloadNetManager

    fun getFileStrategy(): DownloadRepository = fileStrategy

    fun getMd5Manager(): NativeBridge? = md5Manager

    fun getNotificationBuilder(): NotificationHelper? = notificationBuilder

    fun getStorage(): PackageQuery = storage

    fun isAutoRetry(): Boolean = autoRetry

    fun getPatchManager(): PatchNative? = patchManager

    fun getStatusDelegate(): StatusDelegate? = statusDelegate

    fun getCustomInfo(): String = customInfo

    // No temp dir is configured here, so temp files go to the default dirs.
    fun getTempDir(): String? = null

    /**
     * Each setter assigns its field and returns this, so a config can be built in one chain, for
     * example DownloadConfig().setDbName(name).setThreadCount(3).
     */
    fun setDbName(dbName: String): DownloadConfig {
        this.dbName = dbName
        return this
    }

    fun setDebugMode(debugMode: Boolean): DownloadConfig {
        this.debugMode = debugMode
        return this
    }

    fun setDownloadLine(downloadLine: String): DownloadConfig {
        this.downloadLine = downloadLine
        return this
    }

    /**
     * The list is stored as given, with no copy and no check that it is non-empty.
     */
    fun setDownloadLines(downloadLines: List<String>): DownloadConfig {
        this.downloadLines = downloadLines
        return this
    }

    fun setDownloadNetManager(downloadNetManager: EventReporter): DownloadConfig {
        this.downloadNetManager = downloadNetManager
        return this
    }

    fun setMd5Manager(md5Manager: NativeBridge): DownloadConfig {
        this.md5Manager = md5Manager
        return this
    }

    fun setNotificationBuilder(notificationBuilder: NotificationHelper): DownloadConfig {
        this.notificationBuilder = notificationBuilder
        return this
    }

    fun setAutoRetry(autoRetry: Boolean): DownloadConfig {
        this.autoRetry = autoRetry
        return this
    }

    fun setPatchManager(patchManager: PatchNative): DownloadConfig {
        this.patchManager = patchManager
        return this
    }

    fun setStatusDelegate(statusDelegate: StatusDelegate): DownloadConfig {
        this.statusDelegate = statusDelegate
        return this
    }

    /**
     * No range check: the value given here is what getThreadCount returns.
     */
    fun setThreadCount(threadCount: Int): DownloadConfig {
        this.threadCount = threadCount
        return this
    }
}
