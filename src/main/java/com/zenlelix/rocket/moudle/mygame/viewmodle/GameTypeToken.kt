package com.zenlelix.rocket.moudle.mygame.viewmodle

import com.zenlelix.rocket.game.business.GameRepository
import n.c.a.f0

/**
 * GameRepository的类型引用
 * */
class GameTypeToken : f0<GameRepository>()
