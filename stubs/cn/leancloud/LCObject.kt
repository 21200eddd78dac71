// Stand-in for LeanCloud's cn.leancloud.LCObject (not served): a named record of fields, saved to
// the in-memory LCStore. Only the members the app calls.
package cn.leancloud

import io.reactivex.Observable

open class LCObject(val className: String) {
    var objectId: String? = null
    internal val fields = mutableMapOf<String, Any?>()

    fun put(key: String, value: Any?) {
        fields[key] = value
    }

    fun get(key: String): Any? = fields[key]

    /** Appends [value] to the array field [key]. */
    fun add(key: String, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = (fields[key] as? MutableList<Any?>) ?: mutableListOf<Any?>().also { fields[key] = it }
        list.add(value)
    }

    open fun saveInBackground(): Observable<out LCObject> = Observable.fromCallable {
        val stored = objectId?.let { LCStore.objects[className]?.get(it) }
        if (stored != null && stored !== this) {
            fields.forEach { (k, v) -> if (v is List<*> && stored.fields[k] is MutableList<*>) {
                @Suppress("UNCHECKED_CAST") (stored.fields[k] as MutableList<Any?>).addAll(v)
            } else stored.fields[k] = v }
        } else {
            LCStore.save(this)
        }
        this
    }

    companion object {
        fun createWithoutData(className: String, objectId: String): LCObject =
            LCObject(className).apply { this.objectId = objectId }
    }
}
