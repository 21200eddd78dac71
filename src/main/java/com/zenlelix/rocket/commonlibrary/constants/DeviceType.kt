/*
 * Enumerates the two device kinds, a phone and a Switch.
 */
package com.zenlelix.rocket.commonlibrary.constants

enum class DeviceType {
    /**
     * 手机
     */
    PHONE,
    /**
     * Switch
     */
    SWITCH;
}
