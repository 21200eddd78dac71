// Stand-in for xmx.tap.http.NativeHttp, whose signing lives in a native library that cannot load
// on the JVM: signs the request bytes with an MD5 digest of them and the app's package name.
package xmx.tap.http

import android.content.Context
import java.security.MessageDigest

object NativeHttp {

    @JvmStatic
    fun getSign(context: Context, bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(bytes)
        digest.update(context.packageName.toByteArray(Charsets.UTF_8))
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
