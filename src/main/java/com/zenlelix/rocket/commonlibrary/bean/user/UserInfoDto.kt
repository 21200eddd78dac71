/*
 * Serializable user record with id, name and avatar; kotlinx serialization skips the Transient
 * fields, so on decode they keep their defaults.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Keep
@Serializable
data class UserInfoDto(
    var tapId: Long = 0, // 用户id
    var name: String? = null, // 用户名
    var avatar: String? = null, // 用户头像
    @Transient var isDeactivated: Boolean = false, // 用户账号是否被注销
    @Transient var deactivatedTime: String? = null,
    @Transient var migrate: Boolean = false // 是否是迁移用户
)
