/*
 * Loads integration modules when the base context is attached, sorts them by priority, and passes
 * every application lifecycle event to them in that order. The Kodein graph in di is built lazily
 * on first access, when the module list already exists, so each module can add its config,
 * providers and settings. Network, client and provider bindings are added only in the main
 * process. After the main screen loads, module initialization runs either all at once, finishing
 * when the last callback arrives, or one by one on the main thread.
 */
package com.zenlelix.rocket.base.app

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.tencent.mmkv.MMKV
import com.zenlelix.rocket.base.di.ModuleConfig
import com.zenlelix.rocket.base.di.appTag
import com.zenlelix.rocket.base.di.ClientModule
import com.zenlelix.rocket.base.di.NetworkModule
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.base.integration.IntegrationCallbacks
import com.zenlelix.rocket.base.integration.ModuleLoader
import com.zenlelix.rocket.base.util.isMainProcess
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.androidCoreModule
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class BaseApplication : Application(), DIAware {

    private var modules: List<AppIntegration>? = null

    /**
     * Lazy, so the builder runs on first access (the first lookup in initializeApp), after
     * attachBaseContext has filled modules. Reading di before that would import no module configs.
     */
    override val di by DI.lazy {

        bind<Context>() with singleton { this@BaseApplication }

        import(androidCoreModule(this@BaseApplication))
        import(androidXModule(this@BaseApplication))

        addAppModules(this)
        bindMainProcessModules(this)
        configureDI(this)
    }

    /**
     * 子类可在此添加自己的绑定
     */
    protected open fun configureDI(builder: DI.MainBuilder) {
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The null check keeps loading to a single pass if attachBaseContext runs again.
        if (modules == null) {
            // Modules may read their stores from onAttachBaseContext on.
            MMKV.initialize(base)
            // Sorting is by ascending priority, so a module with priority 1 comes before one with
            // 5. sortedWith is stable, so modules with equal priority keep the loader's order.
            modules = loadModules().sortedWith(ModuleDependencyComparator(base))
            modules?.forEach { module -> module.onAttachBaseContext(base, this) }
        }
    }

    private fun addAppModules(builder: DI.Builder) {
        modules?.forEach { module ->
            module.createConfig(this)?.let {
                builder.import(it)
            }
        }
    }

    /**
     * Overridable so modules can be looked up under a name other than the application's package.
     */
    protected open fun resolvePackageName(): String = packageName

    private fun loadModules(): List<AppIntegration> =
        ModuleLoader(this).load(resolvePackageName())

    private fun bindMainProcessModules(builder: DI.Builder) {
        if (isMainProcess(this)) {

            // load network modules
            builder.import(NetworkModule.networkModule())

            builder.import(appTag)
            // load app modules config
            builder.import(
                ModuleConfig.builder().apply {
                    // This is set before the modules' configure calls, so any module may replace
                    // this base URL.
                    baseUrl("https://api.github.com")
                    modules?.forEach { module ->
                        module.configure(this@BaseApplication, this)
                    }
                }
                    .build()
                    .toModule()
            )

            // load client module
            builder.import(ClientModule.clientTag)

            modules?.forEach { module ->
                module.createProvider(this)?.let {
                    builder.import(it)
                }
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        // Set before any module's onCreate, so modules can already read instance.
        instance = this
        // This runs in every process; only the main process goes on to initMainProcess.
        modules?.forEach { module -> module.onCreate(this) }
        if (isMainProcess(this)) {
            initMainProcess()
        } else {
            return
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        modules?.forEach { module -> module.onLowMemory(this) }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Every module gets onAppDestroy before any module gets onTerminate.
        modules?.forEach { module -> module.onAppDestroy(this) }
        modules?.forEach { module -> module.onTerminate(this) }
    }

    protected open fun initMainProcess() {
        initializeApp()
    }

    open fun initializeApp() {
        // This first lookup also triggers the lazy DI build, which imports all module bindings.
        val context: Context by di.instance()
        Log.i("BaseApplication", context.hashCode().toString())
        // onPostInit runs after every module's onCreate and before any module's onAppCreate.
        onPostInit()
        modules?.forEach { module -> module.onAppCreate(this) }
    }

    /**
     * 子类可在两轮模块回调之间执行自己的初始化
     */
    protected open fun onPostInit() {

    }

    /**
     * 异步执行各个模块的初始化，全部完成后回调[result]
     */
    fun onMainActLoaded(context: Context, result: (() -> Unit)? = null) {
        val modules: List<IntegrationCallbacks> = modules ?: emptyList()
        if (modules.isNotEmpty()) {
            // Every callback is stored before any initAsync starts, so a module that completes
            // synchronously cannot empty the map early. With three modules, result fires when the
            // third distinct module reports back, whatever the order.
            val results = hashMapOf<IntegrationCallbacks, (IntegrationCallbacks) -> Unit>()
            for (module in modules) {
                results[module] =
                    { module ->
                        results.remove(module)
                        if (results.isEmpty()) {
                            result?.invoke()
                        }
                    }
            }
            for (module in modules) {
                val cb = results.get(module) ?: {}
                module.initAsync(context, cb)
            }
        } else {
            result?.invoke()
        }
    }

    /**
     * 同步执行各个模块的初始化，全部完成后回调[result]
     */
    fun onLaunchMainAct(context: Context, result: (() -> Unit)?) {
        val modules: List<AppIntegration> = modules ?: emptyList()
        if (modules.isNotEmpty()) {
            // This runs on the main dispatcher, and modules initialize strictly one after another
            // in priority order.
            MainScope().launch {
                for (module in modules) {
                    // Each initSync must call its callback exactly once. If it never calls it, the
                    // loop stays suspended; if it calls it twice, resume throws
                    // IllegalStateException.
                    suspendCoroutine<Unit> { cont ->
                        module.initSync(context) {
                            cont.resume(Unit)
                        }
                    }
                }
                result?.invoke()
            }
        } else {
            result?.invoke()
        }
    }

    fun dispatchUri(context: Context, uri: Uri, bundle: Bundle?): Boolean {
        // The first module in priority order that returns true handles the URI, and later modules
        // are not asked. uri.path may be null.
        modules?.forEach { module ->
            if (module.handleUri(context, uri.path, uri, bundle)) {
                return true
            }
        }
        return false
    }

    private class ModuleDependencyComparator(private val context: Context) :
        Comparator<AppIntegration> {

        override fun compare(first: AppIntegration, second: AppIntegration): Int =
            compareValues(first.priority(context), second.priority(context))
    }


    companion object {

        /**
         * This is set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApplication
    }
}
