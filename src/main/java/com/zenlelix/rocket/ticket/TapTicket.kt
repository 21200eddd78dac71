package com.zenlelix.rocket.ticket

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.leancloud.LCException
import cn.leancloud.LCFile
import cn.leancloud.LCObject
import cn.leancloud.LCQuery
import cn.leancloud.LCUser
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.ticket.model.TickerUserInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * Single process-wide instance; the synchronized lazy creates it once even with concurrent first
 * access.
 */
class TapTicket private constructor() {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
             TapTicket()
        }
    }

    /**
     * Pending requests are kept so that a newer login or count request cancels the older one.
     */
    private var loginDisposable: Disposable? = null
    private var unreadDisposable: Disposable? = null
    private var user: TickerUserInfo? = null

    val unreadCount: MutableLiveData<Long> = MutableLiveData(0L)

    /**
     * The relogin call only logs in when there is no current user, and the page opens without
     * waiting for it.
     */
    fun openTicket(context: Context, relogin: Boolean = false, ticketUrl: String = TicketUrls.baseUrl, autoClose: Boolean = false) {
        if (relogin) {
            login(false)
        }
        val uri = BoosterUri().apply {
            appendPath("/to")
            appendQueryParameter("url", ticketUrl)
            rebuild()
        }.getUriString()
        val extra = Bundle().apply {
            putBoolean("ticket", true)
            putBoolean("auto_close", autoClose)
        }
        BoosterRouter.openUrl(context, uri, extra)
    }

    private fun addFileToTicket(ticketId: String?, file: LCFile) {
        // A null or empty ticket id drops the uploaded file without linking it.
        if (ticketId.isNullOrEmpty()) {
            return
        }
        val ticket = LCObject.createWithoutData("Ticket", ticketId)
        ticket.add("files", file)
        ticket.saveInBackground().subscribe(
            { Log.i("Logging", "updateTicket: $it") },
            { handleError(it) }
        )
    }

    private fun uploadFile(localPath: String?, saveName: String?): Observable<LCFile> {
        if (localPath.isNullOrEmpty()) {
            return Observable.error(NullPointerException("local path is empty"))
        }
        return try {
            File(localPath).let {
                // A missing file also reports length 0, so it is rejected like an empty file.
                if (it.length() <= 0L) {
                    throw NullPointerException("file is empty")
                }
                LCFile.withFile(saveName ?: it.name, it)
            }.saveInBackground()
        } catch (e: Throwable) {
            // Failures are returned as Observable.error instead of being thrown to the caller.
            Observable.error(e)
        }
    }

    fun attachFile(ticketId: String?, localPath: String?, saveName: String?) {
        // Upload errors are ignored; no ticket update happens.
        uploadFile(localPath, saveName).subscribe(
            { addFileToTicket(ticketId, it) },
            {  }
        )
    }

    private fun handleError(e: Throwable) {
        // These error codes reset the user and trigger a fresh login
        if (e is LCException) {
            if (e.code == 403 || e.code == 126) {
                logout()
                // ignoreError stops a failed re-login from calling handleError again.
                login(true, true)
            }
        }
    }

    fun refreshUnreadCount(force: Boolean = false) {
        if (LCUser.currentUser() == null) {
            return
        }
        // Only the latest count request may post its result.
        unreadDisposable?.takeIf { !it.isDisposed }?.dispose()
        unreadDisposable = LCQuery<LCObject>("Ticket").apply {
            // Counts tickets that have unread messages, not the total of unread messages.
            whereGreaterThan("unreadCount", 0)
        }.countInBackground().subscribe(
            { unreadCount.postValue(it?.toLong() ?: 0L) },
            {
                // A forced refresh never triggers the logout and re-login path.
                if (!force) {
                    handleError(it)
                }
            }
        )
    }

    fun login(force: Boolean = true, ignoreError: Boolean = false, callback: (() -> Unit)? = null) {
        // A non-forced call with an existing session skips login and runs the callback at once.
        if (!force && LCUser.currentUser() != null) {
            callback?.invoke()
            return
        }
        if (user == null) {
            // Without user info there is no auth data, and the callback is not invoked.
            return
        }
        loginDisposable?.takeIf { !it.isDisposed }?.dispose()
        loginDisposable = LCUser().loginWithAuthData(
            hashMapOf<String, String?>().apply {
                // uid and tapId are added only when a name is present.
                user?.name?.let {
                    put("uid", it)
                    put("tapId", user?.tapId)
                }
            },
            "brirorex",
            false
        ).subscribe(
            {
                // The token is saved into the user's "name" field, and that save's result is
                // ignored.
                user?.token?.let { token ->
                    it.put("name", token)
                    it.saveInBackground().subscribe(
                        {  },
                        {  }
                    )
                }
                callback?.invoke()
            },
            { if (!ignoreError) { handleError(it) } }
        )
    }

    fun getSessionToken(): String? {
        return LCUser.currentUser()?.sessionToken
    }

    fun setUser(userInfo: TickerUserInfo?) {
        user = userInfo
    }

    /**
     * Drops the pending login and count requests, so none of them posts after the caches are let go.
     */
    fun clearCaches() {
        loginDisposable?.takeIf { !it.isDisposed }?.dispose()
        unreadDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    fun logout() {
        // Clearing user first makes login() return early until setUser is called again.
        user = null
        LCUser.logOut()
    }
}
