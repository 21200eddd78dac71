// Stand-in for LeanCloud's cn.leancloud.LCUser (not served): signs in with auth data against the
// in-memory LCStore; one user per auth-data uid, a fresh session token per sign-in.
package cn.leancloud

import io.reactivex.Observable
import java.util.UUID

class LCUser : LCObject("_User") {
    var sessionToken: String? = null

    fun loginWithAuthData(authData: Map<String, String?>, platform: String, failOnNotExist: Boolean): Observable<LCUser> =
        Observable.fromCallable {
            val uid = authData["uid"] ?: throw LCException(126, "auth data has no uid")
            val key = "$platform:$uid"
            val user = synchronized(LCStore) {
                LCStore.users[key] ?: run {
                    if (failOnNotExist) throw LCException(211, "user not found")
                    this.also { it.put("authData", authData); LCStore.save(it); LCStore.users[key] = it }
                }
            }
            user.sessionToken = UUID.randomUUID().toString()
            current = user
            user
        }

    companion object {
        @Volatile
        private var current: LCUser? = null

        fun currentUser(): LCUser? = current

        fun logOut() {
            current = null
        }
    }
}
