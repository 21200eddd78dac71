/*
 * Holds build settings passed in at construction and exposes most of them through read-only
 * properties, while the raw constructor fields stay private. BUILD_TYPE, FLAVOR and SERVER_TYPE
 * have no getter, but as data-class properties they still count in equals, hashCode, toString and
 * copy.
 */
package com.zenlelix.rocket.commonlibrary.global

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
    val applicationId get() = APPLICATION_ID

    val versionName get() = VERSION_NAME

    val versionProduction get() = VERSION_PRODUCTION

    val versionCode get() = VERSION_CODE

    /**
     * isDebug comes from DEBUG and isRelease from VERSION_TYPE, so the two are independent and can
     * both be true or both be false.
     */
    val isDebug get() = DEBUG

    val apiHost get() = API_HOST

    val tapApiHost get() = TAP_API_HOST

    val area get() = AREA

    val versionType get() = VERSION_TYPE

    /**
     * True only on an exact, case-sensitive match, so "release" or "Release " gives false.
     */
    val isRelease get() = VERSION_TYPE == "Release"

    val taptapId get() = TAPTAPID

    val clientId get() = CLIENT_ID

    val clientSecret get() = CLIENT_SECRET

    val versionTypeCode get() = VERSIONTYPE_CODE

    val pn get() = PN

    val packageAction get() = PACKAGE_ACTION
}
