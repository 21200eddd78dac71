package com.zenlelix.rocket.brirorex

import android.net.wifi.WifiManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiManager

/** The phone shares its connection as a Wi-Fi hotspot, which a game console joins. */
@Implements(WifiManager::class)
class ShadowWifiHotspot : ShadowWifiManager() {
    @Implementation
    fun isWifiApEnabled(): Boolean = true
}
