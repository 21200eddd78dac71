// Stand-in for the LeanCloud storage service behind cn.leancloud (not served, and its server cannot
// be had): objects, users and files are kept in memory for the running process, so that the
// ticket page's login, unread count and attachments work against a local store.
package cn.leancloud

internal object LCStore {
    val objects = mutableMapOf<String, MutableMap<String, LCObject>>()
    val users = mutableMapOf<String, LCUser>()
    private var nextId = 0L

    @Synchronized
    fun newId(): String = (++nextId).toString(16).padStart(24, '0')

    @Synchronized
    fun save(obj: LCObject) {
        if (obj.objectId == null) obj.objectId = newId()
        objects.getOrPut(obj.className) { mutableMapOf() }[obj.objectId!!] = obj
    }
}
