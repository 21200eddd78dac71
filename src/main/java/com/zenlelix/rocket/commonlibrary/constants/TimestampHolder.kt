/*
 * Holds a timestamp that starts at -1 and can be set only inside this object.
 */
package com.zenlelix.rocket.commonlibrary.constants

object TimestampHolder {
    var timestamp = -1L
        private set
}
