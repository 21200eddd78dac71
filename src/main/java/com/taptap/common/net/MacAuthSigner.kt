/*
 * Signs requests with a MAC Authorization header. Subclasses decide the header value in
 * buildAuthorization, and signRequest stores it. buildMacHeader is their helper: it takes a
 * timestamp and nonce, builds a newline-separated base from request parts, signs it with HMAC-SHA1
 * under macKey and formats the id, ts, nonce and mac parameters.
 */
package com.taptap.common.net

import android.text.TextUtils
import android.util.Base64
import com.taptap.common.net.util.RequestUtils
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

abstract class MacAuthSigner : RequestSigner {

    private val authHeaderName = "Authorization"

    /**
     * Returning null leaves the headers untouched.
     */
    abstract fun buildAuthorization(headers: Map<String, String>, method: String,
                                    url: String): String?

    protected fun buildMacHeader(urlString: String, method: String, credentialKid: String?, macKey: String?): String? {
        try {
            val url = URL(urlString)
            val ts: String = RequestUtils.getTimestamp()
            val nonce: String = RequestUtils.getNonce(5)
            val host =url.host
            // Takes everything after the first occurrence of the host and then drops a ":port"
            // prefix. For "host:8443/v1/a?b=1" this gives "/v1/a?b=1", so the query string is part
            // of the signed path.
            val path = urlString.substring(urlString.indexOf(host) + host.length).replaceFirst(Regex("^:\\d*"), "")
            // An explicit port is used as is; otherwise "https..." gives "443", anything else "80".
            val port = if (url.port != -1) url.port.toString() else if (urlString.startsWith("https")) "443" else "80"
            val ext: String = ""

            val base = buildSignatureBase(ts, nonce, method, path, host, port, ext)
            val mac = computeHmac(base, macKey)
            // The result has the form MAC id="kid",ts="…",nonce="…",mac="…", with the parameters
            // in that fixed order.
            return "MAC " +
                    formatParam("id", credentialKid) + "," +
                    formatParam("ts", ts) + "," +
                    formatParam("nonce", nonce) + "," +
                    formatParam("mac", mac)
        } catch (e: MalformedURLException) {
            // A malformed URL yields null, so signRequest adds no Authorization header.
            e.printStackTrace()
        }
        return null
    }

    // Newline-separated signature base: ts, nonce, method, path, host, port, ext
    private fun buildSignatureBase(ts: String?, nonce: String?, method: String?, path: String?, host: String?, port: String?, ext: String?): String? {
        // Empty ts, nonce, method, host or port gives a null base. An empty path is still
        // accepted.
        if (TextUtils.isEmpty(ts) || TextUtils.isEmpty(nonce)
            || TextUtils.isEmpty(method) || TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            return null
        }
        val sb = StringBuilder()
        sb.append(ts)
        sb.append("\n")
        sb.append(nonce)
        sb.append("\n")
        sb.append(method)
        sb.append("\n")
        sb.append(path)
        sb.append("\n")
        sb.append(host)
        sb.append("\n")
        sb.append(port)
        sb.append("\n")

        // The ext line always ends in a newline. With an empty ext the base therefore ends in a
        // blank line, giving seven newline-terminated lines.
        if (TextUtils.isEmpty(ext)) {
            sb.append("\n")
        } else {
            sb.append(ext)
            sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * Wraps the value in double quotes, as in id="abc". An empty name or value gives null.
     */
    protected fun formatParam(name: String?, value: String?): String? {
        return if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            null
        } else "$name=\"$value\""
    }

    /**
     * The key bytes use the platform default charset, while the base is encoded as UTF-8. The
     * digest is Base64-encoded without line breaks. Checked crypto exceptions are rethrown
     * unchecked.
     */
    private fun computeHmac(signatureBase: String?, key: String?): String {
        try {
            val bkey = key?.toByteArray()
            val signingKey: SecretKey = SecretKeySpec(bkey, "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(signingKey)
            val digest = mac.doFinal(signatureBase?.toByteArray(Charset.forName("UTF-8")))
            val hash = Base64.encode(digest, Base64.NO_WRAP)
            return String(hash, Charset.forName("UTF-8"))
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e)
        } catch (e: InvalidKeyException) {
            throw IllegalStateException(e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
    }

    /**
     * A non-null value replaces any Authorization header already in the map.
     */
    override fun signRequest(header: MutableMap<String, String>, requestMethod: String, url: String) {
        val auth = buildAuthorization(header, requestMethod, url)
        if (null != auth) {
            header[authHeaderName] = auth
        }
    }

}
