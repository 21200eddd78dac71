package com.zenlelix.rocket.base.integration

import android.content.Context
import android.content.pm.PackageManager

/**
 * Finds the app's modules: each is declared under `<application>` in the manifest as
 * `<meta-data android:name="<class name>" android:value="AppIntegration"/>`.
 */
class ModuleLoader(private val context: Context) {

    fun load(packageName: String): List<AppIntegration> {
        val metaData = context.packageManager
            .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData ?: return emptyList()
        return metaData.keySet()
            .filter { metaData.get(it) == MODULE_VALUE }
            .map { name -> Class.forName(name).getDeclaredConstructor().newInstance() as AppIntegration }
    }

    companion object {
        const val MODULE_VALUE = "AppIntegration"
    }
}
