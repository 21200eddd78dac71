package com.zenlelix.rocket.commonlibrary.view.color

import android.graphics.Color
import androidx.annotation.ColorInt

fun withAlpha(@ColorInt color: Int, alpha: String): Int {
    var colorInfo = color
    if (Color.alpha(color) == 0xff) {
        // only fully opaque colors get the requested alpha
        var redHex = Integer.toHexString(Color.red(color))
        var greenHex = Integer.toHexString(Color.green(color))
        var blueHex = Integer.toHexString(Color.blue(color))

        // if the hex string length is 1 we need to pre-pad it with a "0" to make it follow the
        // ARGB format of 8 places
        if (redHex.length == 1) {
            redHex = "0$redHex"
        }
        if (greenHex.length == 1) {
            greenHex = "0$greenHex"
        }
        if (blueHex.length == 1) {
            blueHex = "0$blueHex"
        }

        // the hex string is complete, and pad it in front with the requested alpha value
        val completeHex = "$alpha$redHex$greenHex$blueHex"

        // finally we have our fixed ARGB color, and if wrongly passed use a default gray color
        try {
            colorInfo = parseArgb(completeHex)
        } catch (illegalArgumentException: IllegalArgumentException) {
            illegalArgumentException.printStackTrace()
            colorInfo = 0xFC888888.toInt()
        }
    }
    return colorInfo
}

@ColorInt
fun parseArgb(argb: String): Int {
    return Color.parseColor(if (argb.startsWith("#")) {
        argb
    } else {
        "#$argb"
    })
}
