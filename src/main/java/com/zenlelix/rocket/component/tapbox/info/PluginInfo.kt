/*
 * Describes one plugin: package identity, version, size, download URL and source kind, plus two
 * mutable flags that default to false.
 */
package com.zenlelix.rocket.component.tapbox.info

data class PluginInfo(
    val packageName: String,
    val name: String,
    val icon: String,
    val versionCode: Int,
    val versionName: String,
    val pkgSize: Long,
    val downloadUrl: String,
    val type: PluginSource,
    var autoDownload: Boolean = false,
    var permissionExpanded: Boolean = false
) {

    enum class PluginSource {

        EXT, GMS, OTHER

    }

}
