// Stand-in for LeanCloud's cn.leancloud.LCFile (not served): a file record; saving reads the local
// file's bytes into the in-memory LCStore.
package cn.leancloud

import io.reactivex.Observable
import java.io.File

class LCFile(val name: String, private val file: File) : LCObject("_File") {
    var data: ByteArray? = null

    override fun saveInBackground(): Observable<LCFile> = Observable.fromCallable {
        data = file.readBytes()
        put("name", name)
        put("size", data!!.size)
        LCStore.save(this)
        this
    }

    companion object {
        fun withFile(name: String, file: File): LCFile = LCFile(name, file)
    }
}
