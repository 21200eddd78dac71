package com.zenlelix.rocket.commonlibrary.bean.app

import com.google.gson.reflect.TypeToken

/**
 * 游戏授权状态列表类型
 *
 */

class GameOAuthStatusListTypeToken : TypeToken<ArrayList<GameOAuthStatus>>()
