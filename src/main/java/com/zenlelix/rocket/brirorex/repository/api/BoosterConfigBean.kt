/*
 * Config model where every field has a default: null, except ns_wifi_enable at 0.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
data class BoosterConfigBean(
    var acl_file: BoosterAclBean? = null,
    var default_acl_file: BoosterAclBean? = null,
    var dns_list: List<String>? = null,
    var package_list: List<String>? = null,
    var ns_wifi_enable: Int? = 0,
    var ns_file: BoosterAclBean? = null
)
