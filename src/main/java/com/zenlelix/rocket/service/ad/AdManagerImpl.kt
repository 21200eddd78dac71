/*
 * Reports and clears ad download caches and creates reward-video presenters. A lazily built list
 * of Download and other named subfolders under the app's internal and external storage roots is
 * walked recursively by dirSize to total bytes, and is emptied by clearCache; presenter creation
 * always yields a RewardVideoAd.
 */
package com.zenlelix.rocket.service.ad

import android.app.Activity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.ad.AdPlatform
import com.zenlelix.rocket.commonlibrary.protocol.ad.AdManager
import com.zenlelix.rocket.commonlibrary.protocol.ad.loader.AdLoader
import com.zenlelix.rocket.commonlibrary.protocol.ad.loader.AdRequest
import com.zenlelix.rocket.commonlibrary.protocol.ad.presenter.AdListener
import com.zenlelix.rocket.commonlibrary.protocol.ad.presenter.AdPresenter
import com.zenlelix.rocket.service.ad.reward.RewardVideoAd
import java.io.File

/**
 * implement that correspond to the Service interface.
 */
class AdManagerImpl : AdManager {

    /**
     * Built once on first use; listOfNotNull drops paths whose root is null, as the external
     * directories can be, so at most nine entries remain.
     */
    private val cacheDirs by lazy {
        val externalCacheDir = BaseApplication.instance.externalCacheDir
        val externalFilesDir = BaseApplication.instance.getExternalFilesDir(null)
        val cacheDir = BaseApplication.instance.cacheDir
        val filesDir = BaseApplication.instance.filesDir
        listOfNotNull(
            externalFilesDir?.let { it.resolve("Download") },
            filesDir?.let { it.resolve("Download") },
            cacheDir?.let { it.resolve("Download") },

            externalCacheDir?.let { it.resolve("com_qq_e_download") },
            cacheDir?.let { it.resolve("com_qq_e_download") },

            externalCacheDir?.let { it.resolve("SigDownload") },
            cacheDir?.let { it.resolve("SigDownload") },

            filesDir?.let { it.resolve("bddownload") },
            cacheDir?.let { it.resolve("bddownload") },
        )
    }

    private fun dirSize(file: File): Long {
        var size = 0L
        // on failure the size counted so far is kept
        runCatching {
            // listFiles gives null for a non-directory or an unreadable one, which then adds 0.
            file.listFiles()?.forEach { size += if (it.isDirectory) dirSize(it) else it.length() }
        }
        return size
    }

    override val expireTime: Long
        get() {
            var size = 0L
            cacheDirs.forEach { file ->
                if (file.exists() && file.isDirectory) {
                    size += dirSize(file)
                }
            }
            return size
        }

    override fun clearCache() {
        cacheDirs.forEach { file ->
            if (file.exists() && file.isDirectory) {
                // Only the contents are deleted, so the directories themselves stay; a false
                // result from deleteRecursively is ignored.
                file.listFiles()?.forEach { it.deleteRecursively() }
            }
        }
    }

    override fun createPresenter(
        activity: Activity,
        adSource: AdPlatform,
        slotId: String,
        rewardVideoListener: AdListener
    ): AdPresenter {
        // adSource is passed through, so every platform gets the same presenter class.
        return RewardVideoAd(activity, adSource, slotId, rewardVideoListener)
    }

    override fun createLoader(interstitialAdListener: AdRequest): AdLoader? = null
}
