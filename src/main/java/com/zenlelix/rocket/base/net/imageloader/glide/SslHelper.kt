/*
 * Supplies ProgressHttpClient with the TLS parts for its OkHttp client, all taken from platform
 * defaults. These are one trust manager created when the object is first used, a socket factory
 * whose context is initialised with that same trust manager, and a hostname verifier that hands
 * each check to HttpsURLConnection's default verifier. OkHttp takes the factory and trust manager
 * as a pair, and both come from the one field.
 */
package com.zenlelix.rocket.base.net.imageloader.glide

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * https处理，使用系统默认的证书与域名校验
 */
object SslHelper {
    /**
     * 系统默认的证书管理器对象
     */
    private val defaultTrustManager: X509TrustManager = createDefaultTrustManager()

    private fun createDefaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates.
        factory.init(null as KeyStore?)
        // first throws if no X509TrustManager is returned, which fails initialisation of this
        // object.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * 创建SSlSocketFactory
     *
     * @return SSlScoketFactory对象
     */
    fun createSocketFactory(): SSLSocketFactory {
        try {
            // 获取支持SSL的SSLContext对象，SecureRandom用于安全性的随机数
            val sslContext = SSLContext.getInstance("SSL")
            // 初始化sslContext把可接受的证书和SecureRandom在其中
            sslContext.init(null, arrayOf<TrustManager>(getTrustManager()), SecureRandom())
            // 返回SSLContext生成的SSLSocketFactory
            return sslContext.socketFactory
        } catch (e: Exception) {
            // Any setup failure is rethrown unchecked, so it surfaces from the client-building
            // call.
            throw RuntimeException(e)
        }
    }

    /**
     * 获取系统默认的X509TrustManager对象
     *
     * @return X509TrustManager对象
     */
    fun getTrustManager() = defaultTrustManager

    /**
     * 使用系统默认的域名校验
     *
     * @param hostname 域名
     * @param session SSlSession对象
     *
     * @return 是否通过校验
     */
    private fun verifyHostname(hostname: String, session: SSLSession) =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)

    /**
     * 返回HostnameVerifier验证器
     *
     * @return verifyHostname
     */
    fun getHostnameVerifier() = HostnameVerifier { hostName: String, session: SSLSession ->
        verifyHostname(hostName, session)
    }
}
