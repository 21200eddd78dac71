package com.zenlelix.rocket.commonlibrary.global

/**
 * As a data class, equality and toString cover every constructor field, including the ones without
 * a getter.
 */
data class AppBuildConfig(
    private val DEBUG: Boolean,
    private val APPLICATION_ID: String,
    private val BUILD_TYPE: String,
    private val FLAVOR: String,
    private val VERSION_CODE: Int,
    private val VERSION_NAME: String,
    private val VERSION_PRODUCTION: String,
    private val API_HOST: String,
    private val TAP_API_HOST: String,
    private val AREA: String,
    private val SERVER_TYPE: String,
    private val VERSIONTYPE_CODE: String,
    private val VERSION_TYPE: String,
    private val TAPTAPID: String,
    private val CLIENT_ID: String,
    private val CLIENT_SECRET: String,
    private val PN: String,
    private val PACKAGE_ACTION: String
) {
    fun getApplicationId() = APPLICATION_ID

    fun getVersionName() = VERSION_NAME

    fun getVersionProduction() = VERSION_PRODUCTION

    fun getVersionCode() = VERSION_CODE

    fun isDebug() = DEBUG

    fun getApiHost() = API_HOST

    fun getTapApiHost() = TAP_API_HOST

    fun getArea() = AREA

    fun getVersionType() = VERSION_TYPE

    /**
     * Exact, case-sensitive match: "release" or any other VERSION_TYPE value makes this false.
     */
    fun isRelease() = VERSION_TYPE == "Release"

    fun getTaptapId() = TAPTAPID

    fun getClientId() = CLIENT_ID

    fun getClientSecret() = CLIENT_SECRET

    fun getVersionTypeCode() = VERSIONTYPE_CODE

    fun getPn() = PN

    fun getPackageAction() = PACKAGE_ACTION
}
