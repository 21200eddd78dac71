// Stand-in for the maker's analytics SDK TapDB (com.tds.tapdb.sdk.TapDB, not served): it keeps the
// client, user and properties in memory and writes each tracked event, with the dynamic and static
// properties merged in, to Logcat under the tag "TapDB" instead of sending it to the SDK's servers.
package com.tds.tapdb.sdk

import android.content.Context
import android.util.Log
import org.json.JSONObject

object TapDB {

    private const val TAG = "TapDB"

    private var clientId: String? = null
    private var user: String? = null
    private var dynamicProperties: IDynamicProperties? = null
    private val staticProperties = JSONObject()

    @JvmStatic
    fun init(context: Context, clientId: String?, channel: String?, gameVersion: String?, isCN: Boolean) {
        this.clientId = clientId
        staticProperties.put("#channel", channel)
        staticProperties.put("#app_version", gameVersion)
        Log.i(TAG, "init clientId=$clientId channel=$channel version=$gameVersion cn=$isCN")
    }

    @JvmStatic
    fun setUser(userId: String) {
        user = userId
        Log.i(TAG, "setUser $userId")
    }

    @JvmStatic
    fun clearUser() {
        user = null
        Log.i(TAG, "clearUser")
    }

    @JvmStatic
    fun registerDynamicProperties(properties: IDynamicProperties) {
        dynamicProperties = properties
    }

    @JvmStatic
    fun unregisterStaticProperty(key: String) {
        staticProperties.remove(key)
    }

    @JvmStatic
    fun trackEvent(eventName: String, properties: JSONObject?) {
        // Events before init are dropped, as the SDK does.
        if (clientId == null) return
        val merged = JSONObject(staticProperties.toString())
        dynamicProperties?.getDynamicProperties()?.let { dynamic ->
            dynamic.keys().forEach { merged.put(it, dynamic.get(it)) }
        }
        properties?.keys()?.forEach { merged.put(it, properties.get(it)) }
        Log.i(TAG, "trackEvent $eventName user=$user $merged")
    }

    fun interface IDynamicProperties {
        fun getDynamicProperties(): JSONObject?
    }
}
