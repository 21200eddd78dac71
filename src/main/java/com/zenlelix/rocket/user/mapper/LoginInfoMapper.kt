package com.zenlelix.rocket.user.mapper

import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.user.repository.datasource.LoginInfoResp

/**
 * Reads only data; uid, expiry, token, creation time and new id copy across one to one.
 */
fun LoginInfoResp.toLoginInfo(): LoginInfo {
    return LoginInfo(
        uid = data.uid,
        expire = data.expire_at,
        token = data.token,
        createAt = data.create_at,
        newUID = data.new_id
    )
}
