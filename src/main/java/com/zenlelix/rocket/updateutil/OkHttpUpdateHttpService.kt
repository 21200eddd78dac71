package com.zenlelix.rocket.updateutil

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.ssl.trust.TrustCertificates
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.xuexiang.xupdate.f.d
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e1
import kotlinx.coroutines.launch
import kotlinx.coroutines.m3.B
import l.c0
import l.e0
import l.f_2
import n.b.a.a
import java.io.File

class OkHttpUpdateHttpService : d {
    // Looks the API service up in the application's DI container by its generic type token
    private val iApiServer: BriroRexApi2 by BaseApplication.instance.a(
        n.b.b.d(n.b.b.d(ApiServerTypeToken().a()), BriroRexApi2::class.java),
        null
    )
    /**
     * The scope is created on the first request, not when the object is constructed.
     */
    private val scope by lazy {
        CoroutineScope(e1.a())
    }

    init {
        val trustCertificates = TrustCertificates.createCertificateStore(BaseApplication.instance)
        // Runs once per instance, so the certificate store is configured before any download in
        // c() starts.
        h.n.a.a.a.f(c0().z().U(trustCertificates.b(), trustCertificates.c()).c())
    }

    /**
     * url and params are not used: every check goes to "v1/game/app/ver" with no parameters. When
     * the response has no apk, the callback receives null.
     */
    override fun a(url: String, params: Map<String, Any>, callBack: d.a) {
        scope.launch {
            requestBoosterWithParams(iApiServer, "v1/game/app/ver", null, UpdateResp::class.java, false)
                .B()?.onSuccess {
                    callBack.a(it.toUpdateEntity())
                }?.onFailure {
                    callBack.onError(it)
                }
        }
    }

    /**
     * Issues the same request as a(), and it ignores url and params in the same way.
     */
    override fun b(url: String, params: Map<String, Any>, callBack: d.a) {
        scope.launch {
            requestBoosterWithParams(iApiServer, "v1/game/app/ver", null, UpdateResp::class.java, false)
                .B()?.onSuccess {
                    callBack.a(it.toUpdateEntity())
                }?.onFailure {
                    callBack.onError(it)
                }
        }
    }

    override fun c(url: String, path: String, fileName: String, callback: d.b) {
        h.n.a.a.a.b()
            .a(url)
            .c()
            .b(object : h.n.a.a.c.b(path, fileName) {

                override fun a(progress: Float, total: Long, id: Int) {
                    callback.a(progress, total)
                }

                override fun c(request: e0, id: Int) {
                    // The superclass handler runs before the caller is told the download has
                    // started.
                    super.c(request, id)
                    callback.onStart()
                }

                override fun d(call: f_2, e: Exception, id: Int) {
                    callback.onError(e)
                }

                override fun e(response: File, id: Int) {
                    callback.b(response)
                }
            })
    }
}
