/*
 * Works out the app's distribution channel, its Level and whether it is a special booster channel.
 * It reads the Walle channel info from the installed APK first and falls back to the comma-split
 * packageAction from BoosterState2's build config. Whether the build is a release comes from
 * AppActions' build config instead. Channel name, level and the special flag are each computed
 * once per process through lazy delegates, while getChannel keeps its own cache. The APK readers
 * are synchronized on this object, so concurrent first calls read the APK one at a time.
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.content.Context
import com.meituan.android.walle.ChannelInfo
import com.meituan.android.walle.ChannelReader
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.levels.level.Level
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import java.io.File

object ChannelManager {

    /**
     * Order matters: a non-release build returns "dev" even when the APK carries a channel. For a
     * release build, a non-empty APK channel wins, then packageAction, then "official". Any
     * exception from the APK read counts as no channel.
     */
    private fun resolveChannel(context: Context): String {
        val channel = try {
            readChannelFromApk(context)
        } catch (e: Exception) {
            null
        }
        val app = AppActions.getAppBuildConfig()
        val isRelease = app?.versionType == "Release"

        if (!isRelease) {
            return "dev"
        }

        if (channel.isNullOrEmpty()) {
            //从build知道发版渠道
            channelParts?.let {
                // For example, packageAction "channel,foo" gives parts ["channel","foo"], and a
                // release build with no APK channel resolves to "foo".
                if (it.isNotEmpty() && it[0] == "channel" && it.size > 1) {
                    return it[1]
                }
            }
            return "official"
        }
        return channel
    }

    /**
     * Tries the APK extra "level" first, then the third packageAction part when the first is
     * "channel". With neither, release builds get Level2 and other builds Level1.
     */
    private fun buildLevel(context: Context): Level {
        val origin = try {
            readLevelFromApk(context)
        } catch (e: Exception){
            null
        }
        if (origin.isNullOrEmpty()) {
            val channelLevel = channelParts?.takeIf { it.isNotEmpty() && it[0] == "channel" && it.size > 2 }?.get(2)
            if (channelLevel.isNullOrEmpty()) {
                //加速器默认
                val app = AppActions.getAppBuildConfig()
                val isRelease = app?.versionType == "Release"
                return if (isRelease) Level.Level2 else Level.Level1
            }
            // A level string that matches no Level.origin falls back to Level2, whichever source
            // it came from.
            return Level.values().find { it.origin == channelLevel } ?: Level.Level2
        }
        return Level.values().find { it.origin == origin } ?: Level.Level2
    }

    /**
     * Both APK readers lock on the ChannelManager object.
     */
    @Synchronized
    private fun readLevelFromApk(context: Context): String? {
        val info = context.applicationInfo
        val apk = File(info.sourceDir)
        return readApkInfo(apk)?.extraInfo?.get("level")
    }

    @Synchronized
    private fun readChannelFromApk(context: Context): String? {
        val info = context.applicationInfo
        val apk = File(info.sourceDir)
        return readApkInfo(apk)?.channel
    }

    /**
     * Any failure inside ChannelReader becomes null, so callers see a missing channel rather than
     * an exception.
     */
    private fun readApkInfo(file: File): ChannelInfo? {
        return try {
            ChannelReader.get(file)
        } catch (e: Exception) {
            return null
        }
    }

    private const val separator = ","

    // packageAction 按 "," 拆分
    private val channelParts by lazy {
        // Null when the build config or its packageAction is missing, and every caller treats null
        // as no parts.
        BoosterState2.getAppBuildConfig()?.packageAction?.split(separator)
    }

    private val channelNameLazy by lazy {
        resolveBoosterChannel()
    }
    private val levelLazy by lazy {
        // Needs BaseApplication.instance to be set before the first getLevel call.
        buildLevel(BaseApplication.instance)
    }
    private val specialChannelLazy by lazy {
        isSpecialChannel()
    }

    fun getChannel(): String {
        // The result is kept only once it is non-empty, so an empty result is resolved again on
        // the next call.
        if (channelCache.isEmpty()) {
            channelCache = resolveChannel(BaseApplication.instance)
        }
        return channelCache
    }

    //启动特殊渠道包匹配
    fun getChannelName(): String? {
        return channelNameLazy
    }

    private var channelCache = ""

    fun getLevel(): Level {
        return levelLazy
    }

    fun isReleaseBuild(): Boolean {
        return AppActions.getAppBuildConfig()?.versionType == "Release"
    }

    fun isBoosterChannel(): Boolean {
        return specialChannelLazy
    }

    //特殊小众渠道
    private fun isSpecialChannel(): Boolean {
        return channelParts?.let {
            // For example, "booster,specialChannel,bar" is special, and resolveBoosterChannel then
            // returns "bar".
            it.isNotEmpty() && it[0] == "booster" && it.size > 1 && it[1] == "specialChannel"
        } ?: false
    }

    private fun resolveBoosterChannel(): String? {
        return if (isBoosterChannel()) {
            channelParts?.takeIf { it.isNotEmpty() && it[0] == "booster" && it.size > 2 }?.get(2)
        } else {
            // Outside the special channel, the whole unsplit packageAction string is returned.
            BoosterState2.getAppBuildConfig()?.packageAction
        }
    }
}
