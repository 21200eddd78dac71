/*
 * Shows guest-login status to the user and binds the guest session to an activity, but only while
 * no valid user token exists. init observes the global config with the activity as lifecycle
 * owner, binding the activity whenever guests are enabled. It also registers a single
 * GuestLoginListener, kept in pendingListener. Any earlier listener is removed before a new one is
 * added, and removal runs again when the activity is destroyed.
 */
package com.zenlelix.rocket.moudle.user.guest

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.ext.getLoginDays
import com.zenlelix.rocket.commonlibrary.bean.ext.getRemainingDays
import com.zenlelix.rocket.commonlibrary.bean.ext.isExpired
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2 as ToastUtils
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.moudle.user.R

internal object GuestLoginHelper {

    /**
     * Keeps its activity so it can format localized toast strings and pass the activity to
     * bindActivity.
     */
    private class GuestLoginListener(
        private val activity: AppCompatActivity
    ): LoginListener {
        /**
         * An expired session reports the days logged in; otherwise it reports the days left. For
         * example, 3 remaining days becomes "3" in the guest-login toast.
         */
        override fun onUserChanged(info: LoginInfo) {
            if (info.isExpired()) {
                val days = info.getLoginDays().toString()
                ToastUtils.showLongText(activity.getString(R.string.account_guest_login_expire_toast, days))
            } else {
                val days = info.getRemainingDays().toString()
                ToastUtils.showLongText(activity.getString(R.string.account_guest_login_toast, days))
            }
        }

        override fun onRefresh() {
            super.onRefresh()
            val globalConfig = AppStateStore.globalConfig.value
            // The flag is compared as the text "true", so a null config or any other value skips
            // binding.
            if (globalConfig?.enableGuest == "true") {
                UserRouter.getUserDataInterface()?.bindActivity(activity)
            }
        }
    }

    /**
     * Holds at most one listener across init calls; removeListener unregisters it and resets this
     * to null.
     */
    private var pendingListener: GuestLoginListener? = null

    fun init(activity: AppCompatActivity) {
        val user = UserRouter.getUserDataInterface()
        // With a valid token, nothing is observed or registered.
        if (user == null || !user.isTokenValid()) {
            val observer = Observer<GlobalConfig> {
                if (it?.enableGuest == "true") {
                    UserRouter.getUserDataInterface()?.bindActivity(activity)
                }
            }
            // LiveData stops delivering to this observer once the activity is destroyed.
            AppStateStore.globalConfig.observe(activity, observer)

            // Unregisters any listener from an earlier init before this call registers its own.
            removeListener()
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    removeListener()
                }
            })

            GuestLoginListener(activity).apply {
                UserRouter.getUserDataInterface()?.addLoginListener(this)
                pendingListener = this
            }
        }
    }

    /**
     * Does nothing when no listener is pending.
     */
    private fun removeListener() {
        pendingListener?.also {
            UserRouter.getUserDataInterface()?.removeLoginListener(it)
        }
        pendingListener = null
    }
}
