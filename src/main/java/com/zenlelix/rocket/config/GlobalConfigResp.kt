/*
 * Server response with one GlobalConfig per locale, keyed zh_CN, zh_TW and en_US; a missing key
 * becomes a default GlobalConfig.
 */
package com.zenlelix.rocket.config

import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GlobalConfigResp(
    @SerialName("zh_CN")
    val cn: GlobalConfig = GlobalConfig(),
    @SerialName("zh_TW")
    val tw: GlobalConfig = GlobalConfig(),
    @SerialName("en_US")
    val en: GlobalConfig = GlobalConfig(),
)
