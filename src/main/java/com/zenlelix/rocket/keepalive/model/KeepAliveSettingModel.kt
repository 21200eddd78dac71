/*
 * Describes one keep-alive guidance entry: a title and description, an optional type, and optional
 * step text with an image URL. openSettings maps the type to the matching settings screen for this
 * app.
 */
package com.zenlelix.rocket.keepalive.model

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper

data class KeepAliveSettingModel(
    val title: String,
    val desc: String,
    val type: KeepAliveType?=null,
    val extra: Extra?=null,
    ){
    /**
     * An entry without a type does nothing when opened. AUTO_START_UP and BATTERY pass this app's
     * package name; NOTIFICATION and DEFAULT do not.
     */
    fun openSettings(context: Context) {
        when (type) {
            KeepAliveType.AUTO_START_UP -> {
                PermissionHelper.openAutoStartSettings(context, context.packageName)
            }
            KeepAliveType.BATTERY -> {
                PermissionHelper.openPowerSavingSettings(context, context.packageName)
            }
            KeepAliveType.NOTIFICATION -> {
                PermissionHelper.openNotificationSettings(context)
            }
            KeepAliveType.DEFAULT -> {
                context.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
            null -> {}
        }
    }
    enum class KeepAliveType {
        AUTO_START_UP, BATTERY, NOTIFICATION, DEFAULT
    }

    data class Extra(
        val stepDesc: String,
        val imgUrl: String,
    )
}
