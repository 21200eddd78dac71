/*
 * Translates in-game text for TapBox boost sessions, answering from a local cache and sending
 * cache misses to a remote translation service in batches. A boost start for an unlocked package
 * does three things: it records the game id, fetches that game's standard translation package and
 * downloads it if needed, and starts a 200 ms polling loop. fetchSandboxData puts each uncached
 * text in a pending map with a one-slot channel. The loop drains that map into one batch request
 * and answers every channel with the translation, or with the source text when the batch fails.
 * resolvePath answers at once from the cache and, when remote translation is off for the user,
 * queues misses for a background batch that only fills the cache.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.booster.service.game.data.v2.R
import com.zenlelix.rocket.booster.service.game.data.v2.sandbox.TaskStoreFactory
import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslatePackageBean
import com.zenlelix.rocket.booster.service.game.data.v2.sandbox.TranslateStoreFactory
import com.zenlelix.rocket.booster.service.game.data.v2.translate.standardFileName
import com.zenlelix.rocket.booster.service.game.data.v2.translate.standardFolder
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.sandbox.TranslateProvider
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.download.DownloadRequest
import com.zenlelix.rocket.commonlibrary.download.DownloadState
import com.zenlelix.rocket.commonlibrary.download.DownloadTask
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.commonlibrary.extension.isPackageUnlocked
import com.zenlelix.rocket.commonlibrary.extension.logWarning
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxDataStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.instance

/**
 * Obtained through the companion's INSTANCE. The init block registers the instance as the boost
 * listener, so onBoostStart and onBoostEnded drive its lifecycle.
 */
class TapBoxTranslateServerImpl internal constructor() : SandboxDataStore, BoostListener {

    /**
     * SupervisorJob stops one failed launch (a batch, a package check or a cache write) from
     * cancelling the scope and its sibling jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val downloadManager: DownloadRepository by BaseApplication.instance.di.instance()

    /**
     * Used by every cache lookup and batch request; set only in onBoostStart.
     */
    internal var gameId = 0L
    private var standardCheckJob: Job? = null
    private var downloadTask: DownloadTask? = null
    /**
     * The last fetched package. checkTranslateStandardPkg reuses it while its gameId matches the
     * requested game.
     */
    internal var translatePackage: TranslatePackageBean? = null

    // Shared throttle timestamp for both batch checks
    private var lastCheckTime = 0L
    private var openCheckJob: Job? = null
    /**
     * Keyed by source text. It holds at most one waiting channel per text until textTranslateCheck
     * moves the entry into a batch.
     */
    private val pendingTranslations = ConcurrentHashMap<String, Channel<String>>()
    /**
     * When false, resolvePath returns cache misses untranslated and queues them in
     * pendingBackTexts instead.
     */
    private var remoteTranslateOpen = true
    private var batchCheckJob: Job? = null
    private val pendingBackTexts = CopyOnWriteArrayList<String>()


    internal val cacheDao by lazy { TaskStoreFactory() }
    private val translateServer by lazy { TranslateStoreFactory() }

    init {
        BoostServer.INSTANCE.setBoosterListener(this)
    }

    private fun addBackTranslateText(text: String) {
        scope.launch {
            // Skips texts already queued, and texts whose cache lookup by the original string
            // already finds a translation.
            if (pendingBackTexts.contains(text)) return@launch
            if (cacheDao.getTranslation(gameId, text) == null) {
                pendingBackTexts.add(text)
            }
        }
    }

    /**
     * Nobody waits on these results; they are only written to the cache. It shares lastCheckTime
     * and runs right after textTranslateCheck in the polling loop, so it is skipped in any tick
     * where textTranslateCheck has just sent a batch.
     */
    private fun backTextTranslateBatchCheck() {
        if (pendingBackTexts.isEmpty()) return
        if (batchCheckJob?.isActive == true) return
        if (System.currentTimeMillis() - lastCheckTime < 200) return
        lastCheckTime = System.currentTimeMillis()
        batchCheckJob = scope.launch {
            val backTextList = pendingBackTexts.toList()
            // Removes exactly the snapshotted entries, so texts added while the request runs stay
            // queued for the next batch.
            pendingBackTexts.removeAll(backTextList)
            val querys = backTextList.map { it.replace(htmlTagRegex, "") }
            translateServer
                .translateBatch(gameId, getConfig().value, querys)
                .collect { result ->
                    result.onSuccess { batch ->
                    val resultList = batch.destContent ?: emptyList()
                        // Results can only be paired by index, so a size mismatch drops the whole
                        // batch without caching anything.
                        if (backTextList.size != resultList.size) {
                            return@onSuccess
                        }
                        backTextList.forEachIndexed { index, oriText ->
                            val finalText = querys[index]
                            val dst = resultList[index]
                            // The cache key is the tag-stripped text, the same form resolvePath
                            // looks up through getTranslationBySrc.
                            cacheDao.saveTranslationMap(gameId, hashMapOf(finalText to dst))
                        }
                    }
                }
        }
    }


    private fun checkTranslateStandardPkg(gameId: Long, force: Boolean = false) {
        // Only one check runs at a time; a call made while one is active is ignored, even a forced
        // one.
        if (standardCheckJob?.isActive == true) return
        standardCheckJob = scope.launch {
            val currentPkg = translatePackage
            // Fetches from the server when no package is held, when the held package belongs to
            // another game, or when force is set (as onBoostStart does); otherwise it reuses the
            // held package.
            if (currentPkg == null || currentPkg.gameId != gameId || force) {
                translateServer
                    .getTranslatePackage(gameId)
                    .collect { result ->
                        result.onSuccess {
                            translatePackage = it
                            downloadTranslateIfNeeded(it)
                        }
                    }
            } else {
                downloadTranslateIfNeeded(translatePackage)
            }
        }
    }

    private suspend fun downloadTranslateIfNeeded(pkg: TranslatePackageBean?) {
        pkg ?: return
        // The local record is looked up by the package's own gameId, with 0 when that is null.
        val pkgGameId = pkg.gameId ?: 0L
        val localRecord = cacheDao.getTapBoxTranslate(pkgGameId)
        if (pkg.url.isNullOrEmpty()) return
        // If the local record already has the latest version, nothing is downloaded.
        if (localRecord != null && localRecord.version == pkg.latestVersion) {
            return
        }
        val downloadUrl = downloadTask
        // Does not restart a download for the same folder while it is still pending or running.
        if (downloadUrl?.getTag() == pkg.standardFolder &&
            (downloadTask?.getState() == DownloadState.DOWNLOADING
                    || downloadTask?.getState() == DownloadState.PENDING)
        ) {
            return
        }
        //开始下载
        downLoadTranslateFile(pkg)
    }

    /**
     * CANCELED clears downloadTask so the next check can start over. SUCCESS imports the file and stores the version
     * so later checks skip the download.
     */
    internal fun notifyDownloadStatus(task: DownloadTask, pkg: TranslatePackageBean) {
        scope.launch(Dispatchers.Main) {
            when (task.getState()) {
                DownloadState.CANCELED -> {
                    // The identity check matters because downLoadTranslateFile cancels the
                    // previous task before replacing it. A late CANCELED from the old task must
                    // not clear the new one.
                    if (downloadTask === task) downloadTask = null
                }

                // This coroutine runs on Main, so the import is moved to Dispatchers.IO;
                // firstOrNull passes null when the task reports no files.
                DownloadState.SUCCESS -> {
                    //保存到数据表
                    withContext(Dispatchers.IO) { saveTransDataToDB(task.getDownloadInfos().firstOrNull(), pkg) }
                }

                else -> {}
            }

        }
    }

    private suspend fun downLoadTranslateFile(pkg: TranslatePackageBean) {
        // Any earlier task is cancelled first, so only one translation download is tracked.
        downloadTask?.cancel()
        val filename = pkg.standardFileName
        val destPath = pkg.standardFolder
        val description = ResourceUtils.getString(R.string.tap_booster_translation_text)
        val requests = listOf(DownloadRequest(pkg.url ?: "", filename, pkg.size.toLong()))
        downloadTask = downloadManager.createTask(destPath, description, requests)
        downloadTask?.run {
            addListener(DownloadTaskListener(this@TapBoxTranslateServerImpl, pkg))
            start()
        }
    }

    private fun isRemoteTranslateAllowed(): Boolean {
        // Remote translation is allowed unless the global config lists the current user's tapId. A
        // missing config or list allows it, and a missing user is checked as id 0.
        val config = AppStateStore.globalConfig.value?.commonConfig?.forbidRemoteTranslateUsers
            ?: return true
        val uid = UserRouter.getUserDataInterface()?.getUserInfo()?.userInfo?.tapId ?: 0L
        return !config.contains(uid)
    }

    private fun startOpenCheckJob() {
        // Cancelling the previous loop keeps a single poller across repeated boost starts.
        openCheckJob?.cancel()
        openCheckJob = scope.launch {
            // The loop runs until onBoostEnded or a later startOpenCheckJob cancels it.
            delay(200)
            while (true) {
                textTranslateCheck()
                backTextTranslateBatchCheck()
                delay(200)
            }
        }
    }

    /**
     * runCatching covers valueOf on an unknown stored name. Missing or invalid values fall back to
     * Default.
     */
    override fun getConfig(): TranslateProvider {
            return runCatching {
                val configName = MmkvStore.getUserStore().getString("TapBoxTranslate_source", null)
                    ?: TranslateProvider.Default.name
                TranslateProvider.valueOf(configName)
            }.getOrNull()
                ?: TranslateProvider.Default
        }

    override fun resolvePath(
        packageName: String,
        langCode: String,
        scrText: String,
        targetLangCode: Long
    ) = when {
        // Text whose language matches neither side of the loaded package comes back unchanged.
        // With no package loaded, every text goes on to the cache lookup.
        translatePackage.let { it != null && it.srcLangCode != langCode && it.destLangCode != langCode } -> scrText
        else -> scrText.replace(htmlTagRegex, "").let { query ->
            cacheDao.getTranslationBySrc(gameId, query)?.run {
                // For example, a cached "好！嗯嗯嗯" is returned as "好!嗯……".
                normalizePunctuation(this)
            } ?: if (!remoteTranslateOpen) {
                addBackTranslateText(scrText)
                return@let scrText
            } else null
        }
    }

    override suspend fun fetchSandboxData(
        packageName: String,
        srcLangCode: String,
        scrText: String,
        targetLangCode: Long
    ): Flow<String> {
        checkTranslateStandardPkg(gameId)
        // A cache hit for the raw text returns a one-element flow of scrText itself, without
        // waiting.
        if (cacheDao.getTranslation(gameId, scrText) != null) {
            return flow { emit(scrText) }
        }
        delay(100)
        return waitForTranslation(scrText)
    }

    private suspend fun waitForTranslation(scrText: String): Flow<String> {
        // Capacity 1 lets the batch's trySend succeed before the flow is collected. The returned
        // flow is cold, so receive waits only once the caller collects it.
        val channel = Channel<String>(1)
        enqueueTranslation(scrText, channel)
        return flow { emit(channel.receive()) }
    }

    private fun enqueueTranslation(scrText: String, channel: Channel<String>) {
        // A second request for a text that is already pending gets its source text back at once,
        // instead of waiting for the batch.
        if (pendingTranslations[scrText] != null) {
            channel.trySend(scrText)
            return
        }
        pendingTranslations[scrText] = channel
        textTranslateCheck()
    }

    private fun textTranslateCheck() {
        if (pendingTranslations.isEmpty()) return
        // The throttle is shared with backTextTranslateBatchCheck. A call within 200 ms leaves its
        // entries pending for the polling loop to pick up.
        if (System.currentTimeMillis() - lastCheckTime < 200) return
        lastCheckTime = System.currentTimeMillis()
        // Copies the map, then removes those keys, so requests arriving during the batch form a
        // fresh pending set.
        val translations = HashMap(pendingTranslations)
        translations.forEach {
            pendingTranslations.remove(it.key)
        }
        scope.launch {
            textTranslateBatch(translations)
        }
    }

    private suspend fun textTranslateBatch(translations: HashMap<String, Channel<String>>) {
        val textList = translations.keys.toList()
        // querys stays index-aligned with textList. For example, keys ["<b>Hi</b>", "Go"] become
        // queries ["Hi", "Go"], and result [0] answers "<b>Hi</b>".
        val querys = textList
            .map { it.replace(htmlTagRegex, "") }
            .toList()
        translateServer
            .translateBatch(gameId, getConfig().value, querys)
            .collect { result ->
                result.onSuccess { batch ->
                    val resultList = batch.destContent ?: emptyList()
                    // If the counts differ, every waiter receives its own source text.
                    if (textList.size != resultList.size) {
                        textList.forEach {
                            translations[it]?.trySend(it)
                        }
                        return@onSuccess
                    }
                    textList.forEachIndexed { index, text ->
                        val finalText = querys[index]
                        val dst = resultList[index]
                        // The waiter gets the translation immediately; the cache write is launched
                        // separately and keyed by the tag-stripped text.
                        translations[text]?.trySend(dst)
                        scope.launch {
                            cacheDao.saveTranslationMap(gameId, hashMapOf(finalText to dst))
                        }
                    }
                }.onFailure {
                    // If the request fails, every waiter receives its own source text, so none is
                    // left waiting on this batch.
                    textList.forEach {
                        translations[it]?.trySend(it)
                    }
                }
            }
    }

    /**
     * The per-package flag key is built from the package name's hashCode. It reads true when never
     * set.
     */
    override fun isSandboxed(pkg: String) =
        MmkvStore.getUserStore().decodeBool("TapBoxTranslate${pkg.hashCode()}", true)

    override fun setFlag(pkg: String, isSandboxed: Boolean) {
        MmkvStore.getUserStore().encode("TapBoxTranslate${pkg.hashCode()}", isSandboxed)
    }

    override fun removeSandbox(pkg: String) {
        MmkvStore.getUserStore().removeValueForKey("TapBoxTranslate${pkg.hashCode()}")
    }

    override fun saveConfig(source: TranslateProvider) {
        MmkvStore.getUserStore().putString("TapBoxTranslate_source", source.name)
    }

    override fun onBoostStart(gameId: Long, packageName: String) {
        if (BoostServer.INSTANCE.getLaunchConfig() == PlatformType.TAP_BOX
            && isPackageUnlocked(packageName)
        ) {
            remoteTranslateOpen = isRemoteTranslateAllowed()
            logWarning("Translate", "isOpenRemoteTranslate:$remoteTranslateOpen")
            this.gameId = gameId
            checkTranslateStandardPkg(gameId, true)
            startOpenCheckJob()
        }
    }

    override fun onBoostEnded() {
        super.onBoostEnded()
        openCheckJob?.cancel()
    }

    companion object {
        /**
         * Lazy singleton; creating it also registers it as the boost listener through init.
         */
        internal val INSTANCE by lazy { TapBoxTranslateServerImpl() }
        /**
         * Lazily matches one opening or closing tag up to the first ">". For example,
         * "<color=red>Hi</color>" strips to "Hi".
         */
        private val htmlTagRegex = "</?[a-zA-Z]+.*?>".toRegex()
        /**
         * Collapses runs of three or more 嗯 into one 嗯 followed by an ellipsis.
         */
        private val ellipsisReplacements = hashMapOf(
            "嗯{3,}".toRegex() to "嗯……"
        )
        /**
         * Maps full-width punctuation to its ASCII form.
         */
        private val punctuationMap = hashMapOf(
            "！" to "!",
            "“" to "\"",
            "”" to "\"",
            "’" to "'",
            "‘" to "'",
            "？" to "?",
            "【" to "[",
            "】" to "]",
            "（" to "(",
            "）" to ")",
            "～" to "~",
            "。" to ".",
            "，" to ","
        )
    }

    private fun normalizePunctuation(text: String): String {
        var result = text
        punctuationMap.forEach { (k, v) -> result = result.replace(k, v) }
        // Runs after the punctuation pass. "……" is not in punctuationMap, so the inserted ellipsis
        // survives.
        ellipsisReplacements.forEach { (r, t) -> result = r.replace(result, t) }
        return result
    }
}
