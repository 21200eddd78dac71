/*
 * Loads the native tgb library whenever an instance is constructed and exposes its native sign
 * function.
 */
package com.zenlelix.rocket.tgb

import androidx.annotation.Keep

@Keep
class TGB {

    init {
        System.loadLibrary("tgb")
    }

    external fun sign(data: Any): String

}
