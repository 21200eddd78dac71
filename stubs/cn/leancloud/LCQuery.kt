// Stand-in for LeanCloud's cn.leancloud.LCQuery (not served): filters the records of one class in
// the in-memory LCStore. Only the members the app calls.
package cn.leancloud

import io.reactivex.Observable

class LCQuery<T : LCObject>(private val className: String) {
    private val conditions = mutableListOf<(LCObject) -> Boolean>()

    fun whereGreaterThan(key: String, value: Number) {
        conditions.add { (it.get(key) as? Number)?.toDouble()?.let { v -> v > value.toDouble() } == true }
    }

    fun countInBackground(): Observable<Int> = Observable.fromCallable {
        if (LCUser.currentUser() == null) throw LCException(403, "no session")
        LCStore.objects[className].orEmpty().values.count { obj -> conditions.all { it(obj) } }
    }
}
