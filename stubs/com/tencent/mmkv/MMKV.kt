// Stand-in for com.tencent.mmkv.MMKV (Tencent's key-value store, whose native library cannot load
// on the JVM): each store is kept in the app's SharedPreferences file "mmkv_<id>". Like MMKV, a put
// is written at once; only the members the app calls are here.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) :
    SharedPreferences by prefs, SharedPreferences.Editor {

    private fun write(block: SharedPreferences.Editor.() -> Unit): MMKV {
        prefs.edit().apply(block).apply()
        return this
    }

    override fun putString(key: String?, value: String?) = write { putString(key, value) }
    override fun putStringSet(key: String?, values: MutableSet<String>?) = write { putStringSet(key, values) }
    override fun putInt(key: String?, value: Int) = write { putInt(key, value) }
    override fun putLong(key: String?, value: Long) = write { putLong(key, value) }
    override fun putFloat(key: String?, value: Float) = write { putFloat(key, value) }
    override fun putBoolean(key: String?, value: Boolean) = write { putBoolean(key, value) }
    override fun remove(key: String?) = write { remove(key) }
    override fun clear() = write { clear() }
    override fun commit() = true
    override fun apply() = Unit
    override fun edit(): SharedPreferences.Editor = this

    fun decodeBool(key: String, defaultValue: Boolean) = getBoolean(key, defaultValue)

    fun encode(key: String, value: Boolean): Boolean {
        putBoolean(key, value)
        return true
    }

    fun removeValueForKey(key: String) {
        remove(key)
    }

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2

        private var context: Context? = null
        private val stores = HashMap<String, MMKV>()

        /**
         * Must run before any store is opened; returns the root directory, as MMKV does.
         */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        @JvmOverloads
        fun mmkvWithID(mmapID: String, mode: Int = SINGLE_PROCESS_MODE): MMKV = synchronized(stores) {
            val app = checkNotNull(context) { "You should Call MMKV.initialize() first." }
            stores.getOrPut(mmapID) { MMKV(app.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE)) }
        }
    }
}
