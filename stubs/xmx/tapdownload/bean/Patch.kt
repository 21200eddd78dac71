// Stand-in for the download SDK's xmx.tapdownload.bean.Patch (the maker's SDK, not served): a local
// apk patch - the installed apk's hash the server is asked about, the expected md5 of the patched
// apk, the downloaded patch file and the apk it is applied into.
package xmx.tapdownload.bean

class Patch(var hash: String? = null, var patchFilePath: String? = null, var mDstFile: String? = null) {
    var apkMd5: String? = null

    fun getmDstFile(): String? = mDstFile
}
