/*
 * Bundles thirteen nullable strings into one object that Gson maps field by field to the JSON key
 * given in each SerializedName.
 */
package com.zenlelix.rocket.commonlibrary.bean

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinkers from renaming the fields, and Expose filters fields only when Gson is built
 * with excludeFieldsWithoutExposeAnnotation. Every field is a String, including versionCode, so it
 * serializes as a JSON string.
 */
@Keep
data class AppBaseInfo(
    @Expose @SerializedName("brand") val brand: String?,
    @Expose @SerializedName("model") val model: String?,
    @Expose @SerializedName("language") val language: String?,
    @Expose @SerializedName("tapLanguage") val tapLanguage: String?,
    @Expose @SerializedName("versionName") val versionName: String?,
    @Expose @SerializedName("versionCode") val versionCode: String?,
    @Expose @SerializedName("platform") val platform: String?,
    @Expose @SerializedName("channel") val channel: String?,
    @Expose @SerializedName("screenResolution") val screenResolution: String?,
    @Expose @SerializedName("systemVersion") val systemVersion: String?,
    @Expose @SerializedName("uuid") val uuid: String?,
    @Expose @SerializedName("deviceId") val deviceId: String?,
    @Expose @SerializedName("projectName") val projectName: String?
)
