package com.zenlelix.rocket.user.repository.bean

import com.google.gson.annotations.SerializedName

/**
 * The account profile JSON the account SDK hands over: the fields the login manager copies into
 * the app's user info and the ID-card check.
 */
data class TapUserInfoInner(
    val id: Long = 0,
    val name: String? = null,
    val avatar: String? = null,
    val idcard: String? = null,
    @SerializedName("is_teen") val isTeen: Boolean = false,
    @SerializedName("is_deactivated") val isDeactivated: Boolean = false,
    @SerializedName("to_be_deleted_at") val toBeDeletedAt: String? = null,
    @SerializedName("migration_status") val migrationStatus: TapAccountMigrateInfo? = null,
)
