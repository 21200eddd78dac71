package com.zenlelix.rocket.moudle.mygame.viewmodle

/**
 * No-op callback passed to the game library update during a refresh.
 */
object MyGameViewModelV2RefreshNoOpAction: Function0<Unit> by {}
