/*
 * Holds the values an app hands the engine at start. Each setting is a public var with a default,
 * and each withX setter assigns one value and returns the same instance, so Java callers can chain
 * them. Other engine code reads the values later, for example BoosterLogManager, which reads
 * application and maxLogCount.
 */
package com.zenlelix.rocket.brirorex.config

import android.app.Application
import android.content.Intent
import java.io.File
import androidx.annotation.Keep
import com.zenlelix.rocket.brirorex.listener.BoosterNotificationListener
import com.zenlelix.rocket.brirorex.listener.BoosterProcessListener
import com.zenlelix.rocket.brirorex.listener.UserTokenProvider
import com.zenlelix.rocket.brirorex.log.BoosterLogLevel

/**
 * Settings the engine is started with (BriroRex.init); the fluent setters return this config.
 */
@Keep
class BriroRexConfig(
    val application: Application,
    val appId: String,
    val configIntent: Intent
) {

    /**
     * This constructor leaves appId as an empty string.
     */
    constructor(application: Application, configIntent: Intent) : this(application, "", configIntent)

    var apiHost: String = ""
    var apiLanguage: String = ""
    var appVersion: String = ""
    var channel: String = ""
    var autoStopAfterScreenOff: Long = 0L
    var logLevel: BoosterLogLevel = BoosterLogLevel.OnLine
    var bypassDomainList: List<String> = emptyList()
    var debugPing: Boolean = false
    var defaultBoosterMode: BoosterMode = BoosterMode.SmartDoubleChannel
    /**
     * The default is 60 * 1000 ms, which is one minute.
     */
    var maxBoosterWaitTime: Long = 60 * 1000L
    /**
     * Sets how many boost log sessions BoosterLogManager keeps. With the default of 3, the fourth
     * newLog drops the oldest session and deletes its file.
     */
    var maxLogCount: Int = 3
    var notificationListener: BoosterNotificationListener? = null
    var processListener: BoosterProcessListener? = null
    var userTokenProvider: UserTokenProvider? = null
    /**
     * This field is private, so it is read only through getTapBoxPackages and written only through
     * setTapBoxPackages.
     */
    private var tapBoxPackages: List<String> = emptyList()

    /** Files of the tunnel (its config file) live here, outside any backup. */
    val noBackupFilesDir: File
        get() = application.noBackupFilesDir

    fun getTapBoxPackages(): List<String> = tapBoxPackages

    /**
     * A Kotlin function named setApiHost would clash on the JVM with the setter generated for the
     * var apiHost. Each fluent setter is therefore renamed withX for Java callers, while Kotlin
     * callers keep the setX name.
     */
    @JvmName("withApiHost")
    fun setApiHost(host: String) = apply { apiHost = host }
    @JvmName("withApiLanguage")
    fun setApiLanguage(language: String) = apply { apiLanguage = language }
    @JvmName("withAppVersion")
    fun setAppVersion(version: String) = apply { appVersion = version }
    @JvmName("withChannel")
    fun setChannel(channel: String) = apply { this.channel = channel }
    @JvmName("withBypassDomainList")
    fun setBypassDomainList(list: List<String>) = apply { bypassDomainList = list }
    @JvmName("withLogLevel")
    fun setLogLevel(level: BoosterLogLevel) = apply { logLevel = level }
    @JvmName("withMaxLogCount")
    fun setMaxLogCount(count: Int) = apply { maxLogCount = count }
    @JvmName("withMaxBoosterWaitTime")
    fun setMaxBoosterWaitTime(time: Long) = apply { maxBoosterWaitTime = time }
    @JvmName("withDefaultBoosterMode")
    fun setDefaultBoosterMode(mode: BoosterMode) = apply { defaultBoosterMode = mode }
    @JvmName("withTapBoxPackages")
    fun setTapBoxPackages(packages: List<String>) = apply { tapBoxPackages = packages }
    @JvmName("withNotificationListener")
    fun setNotificationListener(listener: BoosterNotificationListener) = apply { notificationListener = listener }
    @JvmName("withBoosterProcessListener")
    fun setBoosterProcessListener(listener: BoosterProcessListener) = apply { processListener = listener }
    @JvmName("withUserTokenProvider")
    fun setUserTokenProvider(provider: UserTokenProvider) = apply { userTokenProvider = provider }
}
