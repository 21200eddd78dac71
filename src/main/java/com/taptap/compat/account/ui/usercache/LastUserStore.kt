/*
 * Keeps the last user's region, country code, name and phone in shared preferences, using the
 * context from the global account config. Each method returns false or null when that config or
 * its context is missing. Getters fall back to the config's region or phone code, or to an empty
 * string for name and phone.
 */
package com.taptap.compat.account.ui.usercache

import com.taptap.compat.account.base.TapCompatAccount
import com.taptap.compat.account.base.storage.SharedPrefs

internal object LastUserStore {

    /**
     * Read fresh on every access, so a config set after this object loads is still picked up.
     */
    private val config get() = TapCompatAccount.getInstance().config

    /**
     * Returns whatever SharedPrefs.set reports for the write.
     */
    fun setLastRegionCode(regionCode: String?): Boolean {
        val context = config?.context ?: return false
        val value = regionCode
        return SharedPrefs.set(context, "last_user_region_code", value)
    }

    fun getLastRegionCode(): String? {
        val context = config?.context ?: return null
        return SharedPrefs.get(context, "last_user_region_code", config?.regionCode)
    }

    fun setLastCountryCode(countryCode: String?): Boolean {
        val context = config?.context ?: return false
        return SharedPrefs.set(context, "last_user_country_code", countryCode)
    }

    fun getLastCountryCode(): String? {
        val context = config?.context ?: return null
        return SharedPrefs.get(context, "last_user_country_code", config?.phoneCode)
    }

    fun setLastUserName(userName: String?): Boolean {
        val context = config?.context ?: return false
        return SharedPrefs.set(context, "last_user_name", userName)
    }

    fun getLastUserName(): String? {
        val context = config?.context ?: return null
        return SharedPrefs.get(context, "last_user_name", "")
    }

    fun setLastUserPhone(phone: String?): Boolean {
        val context = config?.context ?: return false
        return SharedPrefs.set(context, "last_user_phone", phone)
    }

    fun getLastUserPhone(): String? {
        val context = config?.context ?: return null
        return SharedPrefs.get(context, "last_user_phone", "")
    }
}
