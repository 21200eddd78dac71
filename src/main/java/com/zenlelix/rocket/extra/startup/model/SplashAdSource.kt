package com.zenlelix.rocket.extra.startup.model

/**
 * Order matters: SplashAdConfig.type indexes values(), so 1 maps to BriroRex.
 */
internal enum class SplashAdSource {
    None,
    BriroRex,
    SDK;
}
