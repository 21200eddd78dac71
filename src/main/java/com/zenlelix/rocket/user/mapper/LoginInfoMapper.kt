package com.zenlelix.rocket.user.mapper

import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.user.repository.datasource.LoginInfoResp

/**
 * Reads only data; id, token, avatar, nickname and uid copy across one to one.
 */
fun LoginInfoResp.toLoginInfo(): LoginInfo {
    return LoginInfo(
        id = data.id,
        gameToken = data.gameToken,
        avatar = data.avatar,
        nickname = data.nickname,
        uid = data.uid
    )
}
