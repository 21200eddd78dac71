/*
 * Holds a server-delivered global configuration in which most entries arrive as raw strings,
 * several of them JSON text. Typed views of those JSON entries are built only when first read.
 * Each getter parses its private or underscore-prefixed raw field, stores the result in its
 * backing field and returns that cached value on later reads. Only the third-party platform and
 * inner URL views substitute an empty default on a parse error; the other views yield null.
 */
package com.zenlelix.rocket.commonlibrary.bean

import com.zenlelix.rocket.commonlibrary.extension.fromJson as parseJson
import com.zenlelix.rocket.commonlibrary.network.JsonConfig as JsonHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

/**
 * Constructor defaults apply only when a key is absent from the decoded input; a key sent with an
 * explicit null still decodes to null.
 */
@Serializable
data class GlobalConfig(
    @SerialName("socials_config")
    val socialsConfig: String? = null,
    @SerialName("frozen_config")
    val frozenConfig: String? = null,
    @SerialName("show_skip_register_bind_number")
    val showSkipRegisterBindNumber: String? = "true",
    @SerialName("check_host")
    val netCheckHost: String? = null,
    @SerialName("download_lines")
    val downloadLines: String? = null,
    @SerialName("download_source_tip")
    val downloadSourceTip: String? = null,
    @SerialName("gms_app_pkg_list")
    val gmsAppPkgList: String? = "com.goplaycn.googleinstall",
    @SerialName("forbid_app_id_list")
    val forbidAppIdList: String? = "149136,74303,133720",
    @SerialName("enable_guest")
    val enableGuest: String? = null,
    @SerialName("qr_prefixs")
    val qrPrefix: String? = null,
    @SerialName("inner_url_config")
    val _innerUrlConfig: String? = null,
    @SerialName("third_platform_config")
    val _thirdPlatformConfig: String? = null,
    @SerialName("inner_common_config")
    val _innerCommonConfigString: String? = null,
    @SerialName("inner_common_version_config")
    val _innerVersionConfig: String? = null,
    @SerialName("server_config")
    private val _serverConfig: String? = null,
    @SerialName("ranks")
    val ranksConfig: String? = null,
    @SerialName("payment_config")
    private val _paymentConfig: String? = null,

    @SerialName("node_vip_weight")
    private val _nodeVipWeight: String? = null,

    @SerialName("hide_login_tips")
    val hideLoginTips: String? = null,

    /**
     *  节点 转换关系 权重
     */
    val nodeVipWeight: Float? = _nodeVipWeight?.toFloatOrNull()
) {

    /**
     * 第三方应用配置
     */
    @SerialName("getThirdPlatformConfig")
    var thirdPlatformConfig: ThirdPlatformConfig? = null
        get() {
            // Parsed lazily from the raw JSON string; falls back to an empty config on parse failure
            if (field == null) {
                // When the raw string is null, the safe call yields null inside runCatching, so
                // the field stays null and this branch runs again on every read; only a thrown
                // parse error becomes an empty ThirdPlatformConfig, which is then cached.
                field = runCatching {
                    _thirdPlatformConfig?.parseJson(ThirdPlatformConfig::class.java)
                }.getOrElse { ThirdPlatformConfig() }
            }
            return field
        }
        // With a private setter, outside code cannot assign this property, so the getter is the
        // only writer of the cached value.
        private set

    /**
     * 全局配置
     */
    var innerUrlConfig: InnerUrlConfig? = null
        get() {
            // Uses the same caching as the getter above: a null raw string keeps returning null,
            // while malformed JSON is replaced by an empty InnerUrlConfig and cached.
            if (field == null) {
                field = runCatching {
                    _innerUrlConfig?.parseJson(InnerUrlConfig::class.java)
                }.getOrElse { InnerUrlConfig() }
            }
            return field
        }
        private set

    /**
     * 公共配置
     */
    @SerialName("innerCommonConfigString")
    var commonConfig: CommonConfig? = null
        get() {
            // Unlike the two getters above, a parse failure gives null here, so a malformed string
            // is parsed again on each access and fails each time instead of being cached.
            if (field == null) {
                field = runCatching {
                    _innerCommonConfigString?.parseJson(CommonConfig::class.java)
                }.getOrNull()
            }
            return field
        }
        private set

    /**
     * 特殊版本差异配置
     */
    @SerialName("innerVersionConfig")
    var commonVersionConfig: CommonVersionConfig? = null
        get() {
            if (field == null) {
                field = runCatching {
                    _innerVersionConfig?.parseJson(CommonVersionConfig::class.java)
                }.getOrNull()
            }
            return field
        }
        private set


    var serverConfig: ServerConfig? = null
        get() {
            // Parse errors are turned into null, so callers see a missing server config and a
            // malformed one the same way.
            if (field == null) {
                field = runCatching {
                    _serverConfig?.parseJson(ServerConfig::class.java)
                }.getOrNull()
            }
            return field
        }
        private set

    /**
     * 第三方嵌入H5支付配置
     */
    @SerialName("paymentConfig")
    var paymentConfigItems: List<PaymentConfigItem>? = null
        get() {
            if (field == null) {
                field = runCatching {
                    // Decodes the JSON array with the shared Json instance rather than the
                    // parseJson extension, since the reified decodeFromString keeps the List
                    // element type.
                    _paymentConfig?.let { JsonHelper.json.decodeFromString<List<PaymentConfigItem>>(it) }
                }.getOrNull()
            }
            return field
        }
        private set

}
