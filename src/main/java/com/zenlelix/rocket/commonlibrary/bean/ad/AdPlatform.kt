/*
 * Enumerates the ad platforms as plain constants, with None as one value.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

enum class AdPlatform {
    None,
    BriroRexSelf,
    GroMore,
    Pangle,
    Gdt,
    TapAd;
}
