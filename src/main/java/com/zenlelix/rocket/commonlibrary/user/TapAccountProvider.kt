package com.zenlelix.rocket.commonlibrary.user

import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import org.kodein.di.instance

/**
 * Surface area exposed by the Tap account bridge.
 */
interface TapAccountProvider {


    /**
     * Indicates whether an account is signed in.
     */
    fun isLoggedIn(): Boolean


    /**
     * Retrieves the property value for the given [key].
     */
    fun getProperty(key: String): String?


    /**
     * Shows the alert described by [alertJson] and passes the clicked button, as JSON, to [callback].
     */
    fun showAlert(context: Context, alertJson: String, callback: ((String) -> Unit)?)

    fun logout(force: Boolean)
    /**
     * Accepts a null error and still returns a non-null String.
     */
    fun parseError(error: Throwable?): String

    /**
     * Companion providing access to the singleton from the dependency injection container.
     */
    companion object {
        /**
         * BaseApplication.instance is read when this companion is initialized, and Kodein's
         * delegate resolves the binding on first read.
         */
        val INSTANCE: TapAccountProvider by BaseApplication.instance.di.instance()
    }

}
