/*
 * Runs the console proxy-list step for game-console boosts. It reads the ns_file entry that the
 * config step left on request.configBean, downloads the file to a per-game path, and verifies it
 * against the MD5 when one is given. It then parses the file and stores the result before
 * proceeding, so this step must run after the config is loaded.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor
import com.zenlelix.rocket.brirorex.booster.request.GCBoosterRequest
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.service.BoosterStep
import com.zenlelix.rocket.brirorex.utils.GsonUtils
import com.zenlelix.rocket.brirorex.utils.Md5Util
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * Loads the console proxy lists (TCP, UDP and HTTP hosts the tunnel proxies for the console) from
 * the config's ns_file into request.nsProxyConfig. A config without ns_file boosts without them;
 * a failed download, MD5 mismatch or unreadable file ends with LoadNSConfigFailed.
 */
internal class GCProxyConfigInterceptor : BoosterInterceptor {

    override val boosterStep: BoosterStep
        get() = BoosterStep.GCConfigLoad

    override suspend fun intercept(chain: BoosterChain) {
        val request = chain.request
        request.log("GCProxyConfigInterceptor intercept start.")
        if (request.isError()) {
            chainProceed(chain)
            return
        }
        // Any request that is not a GCBoosterRequest, or that has no config or ns_file, yields
        // null here and is skipped below, the same as a config without ns_file.
        val nsFile = (request as? GCBoosterRequest)?.configBean?.ns_file
        val url = nsFile?.download_url
        if (url.isNullOrEmpty()) {
            chainProceed(chain)
            return
        }
        // The path depends only on the game id, so a boost of game 42 always writes ns_42.json,
        // and each download for that game reuses the same file.
        val path = File(request.context.noBackupFilesDir, "ns_${request.id}.json").absolutePath
        var failed: Throwable? = null
        var file: File? = null
        // The flow is collected to its end. Any error is kept in failed, and file holds the last
        // file emitted.
        BoosterRepository.downloadFile(path, url)
            .catch { failed = it }
            .collect { file = it }
        // The MD5 check is skipped when file_md5 is null. A missing file, an MD5 mismatch and a
        // JSON parse error all leave loaded null.
        val loaded = file?.takeIf { nsFile?.file_md5 == null || Md5Util.getFileMD5(it) == nsFile?.file_md5 }
            ?.let { runCatching { GsonUtils.fromJson(it.readText(), GCBoosterRequest.NSProxyConfig::class.java) }.getOrNull() }
        if (loaded == null) {
            // failed is non-null only when the download itself threw, so MD5 and parse failures
            // carry no cause.
            chainProceed(chain, BoosterCoreError(BoosterErrorType.LoadNSConfigFailed, "GCProxyConfigInterceptor ns file $url not loaded", failed))
            return
        }
        (request as GCBoosterRequest).nsProxyConfig = loaded
        chainProceed(chain)
    }
}
