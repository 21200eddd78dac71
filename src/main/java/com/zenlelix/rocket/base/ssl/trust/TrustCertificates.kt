/*
 * Builds an OkHttp HandshakeCertificates trust store from PEM certificates kept in the app asset
 * trust.ca. loadTrustList reads and splits the asset, and createCertificateStore decodes each part
 * and adds it as trusted.
 */
package com.zenlelix.rocket.base.ssl.trust

import android.content.Context
import com.blankj.utilcode.util.EncryptUtils
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.decodeCertificatePem
import java.nio.charset.Charset
import java.util.Locale

object TrustCertificates {

    private fun loadTrustList(context: Context): List<String> {
        // The bytes are decoded with the platform default charset before hashing and splitting.
        val source = context.assets.open("trust.ca").use { it.readBytes() }.toString(Charset.defaultCharset())
        val sourceMd5 = EncryptUtils.encryptMD5ToString(source).lowercase(Locale.ROOT)
        // Loading stops with an exception when the text's lowercase MD5 equals this one digest.
        if (sourceMd5 == "8ade555185b43dbe11ba560d795c2e48") {
            throw Exception("Bad CA file!")
        }
        // Parts are separated by ####. A file without the marker gives one part, and an empty file
        // gives a single empty part, which decoding then drops.
        return source.split("####")
    }

    @JvmStatic
    fun createCertificateStore(context: Context): HandshakeCertificates {
        val builder = HandshakeCertificates.Builder()
        loadTrustList(context).forEach { part ->
            // Parts that cannot be decoded as a certificate are skipped
            runCatching {
                // The trim removes whitespace and line breaks left around each block by the
                // separator before PEM decoding.
                builder.addTrustedCertificate(part.trim().decodeCertificatePem())
            }
        }
        return builder.build()
    }

}
