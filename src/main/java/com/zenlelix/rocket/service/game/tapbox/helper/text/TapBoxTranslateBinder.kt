/*
 * Serves translation requests through the sandbox IPC service registry: bind registers an instance
 * under the name Translate, and getService returns a live proxy for it. The capability checks read
 * the global config, the booster package list and the remote game repository. Synchronous
 * translation calls the repository directly. translateAsync launches a coroutine that collects a
 * repository flow and passes each value to the callback. Running async jobs are tracked per game
 * id in jobs, which translateAsync fills and TranslateCollector clears.
 */
package com.zenlelix.rocket.service.game.tapbox.helper.text

import com.taptap.sandbox.client.ipc.ServiceManagerNative
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.extension.isPackageUnlocked
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.service.game.tapbox.TapBoxTranslateService
import com.zenlelix.rocket.service.game.tapbox.TranslateCallBack
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.kodein.di.instance
import java.util.concurrent.ConcurrentHashMap

class TapBoxTranslateBinder : TapBoxTranslateService.TapBoxTranslateServiceStub() {

    /**
     * Keeps the requested text next to its job, so a repeated request for the same game and text
     * can be skipped.
     */
    class TranslateJob(val job: Job, val source: String)

    private val gameDataServer: GameRepositoryProvider by BaseApplication.instance.di.instance()
    /**
     * SupervisorJob keeps one failed or cancelled translation from cancelling the others in this
     * scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Holds at most one tracked job per game id, and a new request replaces the entry.
     */
    private val jobs = ConcurrentHashMap<Long, TranslateJob>()

    companion object {

        fun bind() {
            try {
                // A failed registration is only logged, so getService later returns null.
                ServiceManagerNative.addService("Translate", TapBoxTranslateBinder())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getService(): TapBoxTranslateService? {
            try {
                val iBinder = ServiceManagerNative.getService("Translate")
                // A missing or dead binder yields null, and so does any exception thrown during
                // the lookup.
                if (iBinder?.isBinderAlive != true) {
                    return null
                }
                return TapBoxTranslateService.TapBoxTranslateServiceStub.asInterface(iBinder)
            } catch (e: Exception) {
                return null
            }
        }
    }

    override fun isReady(): Boolean {
        // A missing config or common config reads as disabled.
        return AppStateStore.globalConfig.value?.commonConfig?.allowInstallService ?: false
    }

    override fun isTranslationEnabled(packageName: String?): Boolean {
        return AppStateStore.globalConfig.value?.commonConfig?.tapBoxThemisEnable ?: false
    }

    override fun isPackageEnabled(packageName: String?): Boolean {
        return BoosterState2.instance.getPackageList()?.contains(packageName) ?: false
    }

    override fun isLanguageSupported(language: String?): Boolean {
        return gameDataServer.getRemoteGameRepo().isPackageUnlocked(language.orEmpty())
    }

    override fun translate(
        language: String?,
        translator: String?,
        text: String?,
        gameId: Long
    ): String? {
        return gameDataServer.getRemoteGameRepo().resolvePath(
            language.orEmpty(),
            translator.orEmpty(),
            text.orEmpty(),
            gameId
        )
    }

    override fun translateAsync(
        language: String?,
        translator: String?,
        text: String?,
        gameId: Long,
        translateCallBack: TranslateCallBack?
    ) {
        // Null or empty text returns without ever calling the callback.
        if(text.isNullOrEmpty()){
            return
        }

        // Example: while game 7 is still translating "hi", another "hi" returns at once, but
        // "hello" cancels that job and starts a new one.
        jobs[gameId]?.run {
            if (job.isActive) {
                if (text == source) return
                job.cancel()
            }
        }

        val job = coroutineScope.launch {
            try {
                val flow = gameDataServer.getRemoteGameRepo()
                    .fetchSandboxData(
                        language.orEmpty(),
                        translator.orEmpty(),
                        text.orEmpty(),
                        gameId
                    )
                flow.collect(TranslateCollector(this@TapBoxTranslateBinder, gameId, translateCallBack))
            } catch (e: CancellationException) {
                // Rethrown so that a job cancelled by a newer request does not report a null
                // result.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // A null result lets the caller show the original text.
                runCatching { translateCallBack?.onTranslateResult(null) }
            }
        }

        jobs[gameId] = TranslateJob(job, text)
    }

    private class TranslateCollector(
        private val owner: TapBoxTranslateBinder,
        private val fetchId: Long,
        private val callback: TranslateCallBack?
    ) : FlowCollector<String> {
        /**
         * Removing the entry first means a later request with the same text starts a fresh fetch.
         * Callback errors are printed so that collection continues.
         */
        override suspend fun emit(value: String) {
            try {
                owner.jobs.remove(fetchId)
                callback?.onTranslateResult(value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
