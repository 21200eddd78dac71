/*
 * Describes a downloadable file by name, download URL, version and MD5 checksum; every field is
 * nullable.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class BoosterAclBean(
    var name: String? = null,
    var download_url: String? = null,
    var version: String? = null,
    var file_md5: String? = null,
)
