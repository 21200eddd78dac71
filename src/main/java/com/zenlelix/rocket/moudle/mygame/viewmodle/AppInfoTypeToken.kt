package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.tap.app.AppInfoRepository
import n.c.a.f0

/**
 * AppInfoRepository的类型引用
 * */
class AppInfoTypeToken : f0<AppInfoRepository>()
