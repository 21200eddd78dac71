/*
 * Holds one app's detail record decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped onto camelCase properties through @SerialName. The "identifier" key lands in pkg. Every
 * property has a default, so a payload missing any key still decodes.
 */
package com.zenlelix.rocket.commonlibrary.bean.game.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent key takes the default shown, such as 0 for gameId or an empty title. An explicit JSON
 * null for a non-nullable property like score is rejected by default decoding.
 */
@Serializable
data class TapAppInfo(

    @SerialName("android_version")
    val androidVersion: String? = null,

    @SerialName("app_id")
    val appId: Long? = null,

    @SerialName("banner_url")
    val bannerUrl: String? = null,

    val channel: String? = null,

    val description: List<Description>? = null,

    val developer: String? = null,

    val fingerprints: String? = null,

    @SerialName("game_id")
    val gameId: Long = 0,

    @SerialName("icon_url")
    val iconUrl: String? = null,

    @SerialName("identifier")
    val pkg: String? = null,

    @SerialName("itunes_url")
    val itunesUrl: String? = null,

    val permission: List<Permission>? = null,

    val score: Double = 0.0,

    val size: Long = 0,

    val tag: List<Tag>? = null,

    @SerialName("taptap_uri")
    val tapTapUri: String? = null,

    @SerialName("taptap_url")
    val tapTapUrl: String? = null,

    val title: String = "",

    @SerialName("title_label")
    val titleLabel: String? = null,

    @SerialName("update_time")
    val updateTime: Long = 0,

    @SerialName("version_name")
    val versionName: String? = null,

    @SerialName("whats_new")
    val whatsNew: List<WhatsNew>? = null
)
