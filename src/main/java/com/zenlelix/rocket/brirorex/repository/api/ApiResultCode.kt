package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

/**
 * Server errno values (ApiException.code) that the engine turns into its own error types.
 */
@Keep
enum class ApiResultCode(val code: String) {
    NodeBandwidthFull("NODE_BANDWIDTH_FULL"),
    NodeUserCantUse("NODE_USER_CANT_USE"),
    SDKVersionDisable("SDK_VERSION_DISABLE"),
    UserLocked("USER_LOCKED"),
    AntiAddiction("ANTI_ADDICTION"),
    RealNameAuthFailed("REAL_NAME_AUTH_FAILED"),
    GameCannotBooster("GAME_CANNOT_BOOSTER")
}
