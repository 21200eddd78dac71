/*
 * Holds booster constants: the config file name, resend switch values and the no-cipher name.
 */
package com.zenlelix.rocket.brirorex.config

class TCLConfig {

    companion object {

        const val CONFIG_FILE_NAME = "tap-booster.conf"

        const val RESEND_CLOSE = 0

        const val RESEND_OPEN = 1

        const val CIPHER_NONE = "none"
    }
}
