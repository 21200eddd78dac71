package com.zenlelix.rocket.component.tapbox.repo.bean

import kotlinx.serialization.Serializable

/**
 * 沙盒版本数据
 */
@Serializable
internal data class TapBoxVersionBean(
    val sandboxVer: TapBoxBean? = null,
)
