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
     * The list is built once, on first use. listOfNotNull drops any root that is null, for example
     * when external storage is unavailable.
     */
    private val cacheDirs by lazy {
        val ects = BaseApplication.instance.externalCacheDir
        val dftDir = BaseApplication.instance.getExternalFilesDir(null)
        val cts = BaseApplication.instance.cacheDir
        val fls = BaseApplication.instance.filesDir
        listOfNotNull(
            dftDir?.let { it.resolve("Download") },
            fls?.let { it.resolve("Download") },
            cts?.let { it.resolve("Download") },

            ects?.let { it.resolve("com_qq_e_download") },
            cts?.let { it.resolve("com_qq_e_download") },

            ects?.let { it.resolve("SigDownload") },
            cts?.let { it.resolve("SigDownload") },

            fls?.let { it.resolve("bddownload") },
            cts?.let { it.resolve("bddownload") },
        )
    }

    private fun dirSize(file: File): Long {
        var size = 0L
        // on failure the size counted so far is kept
        runCatching {
            // listFiles gives null for a non-directory or an I/O error, and that counts as zero
            // bytes.
            file.listFiles()?.forEach { size += if (it.isDirectory) dirSize(it) else it.length() }
        }
        return size
    }

    /**
     * Returns the total size in bytes of the existing cache directories, not a time.
     */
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
                // Only the contents are deleted; the directories themselves remain.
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
        return RewardVideoAd(activity, adSource, slotId, rewardVideoListener)
    }

    /**
     * This class provides no loader, so callers always get null.
     */
    override fun createLoader(interstitialAdListener: AdRequest): AdLoader? = null
}
