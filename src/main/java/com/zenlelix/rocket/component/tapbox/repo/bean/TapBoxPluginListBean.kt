/*
 * Holds the list of plugin entries decoded from serialized data.
 */
package com.zenlelix.rocket.component.tapbox.repo.bean

import kotlinx.serialization.Serializable

/**
 * A missing plugins field decodes as an empty list.
 */
@Serializable
data class TapBoxPluginListBean(
    val plugins: List<TapBoxPluginBean> = listOf()
)
