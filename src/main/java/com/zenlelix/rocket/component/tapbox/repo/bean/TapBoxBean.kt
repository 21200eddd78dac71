/*
 * Serializable record holding a version string, file size, download URL and MD5, mapped from
 * snake_case JSON keys. Defaults let missing keys decode to an empty version, zero size and null
 * URL and hash. equals and hashCode cover all four fields, giving value equality like a data
 * class.
 */
package com.zenlelix.rocket.component.tapbox.repo.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class TapBoxBean(
    @SerialName("ver")
    private val ver: String = "",

    @SerialName("file_size")
    private val fileSize: Long = 0,

    @SerialName("down_url")
    private val downUrl: String? = null,

    @SerialName("md_5")
    private val md5: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TapBoxBean) return false

        if (ver != other.ver) return false
        if (fileSize != other.fileSize) return false
        if (downUrl != other.downUrl) return false
        if (md5 != other.md5) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31; a null URL or hash contributes 0.
     */
    override fun hashCode(): Int {
        var result = ver.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + (downUrl?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The size label is written as FileSize in this output.
        return "TapBoxBean(ver=$ver, FileSize=$fileSize, downUrl=$downUrl, md5=$md5)"
    }
}
