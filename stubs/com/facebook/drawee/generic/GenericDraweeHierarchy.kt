// Stand-in for fresco's GenericDraweeHierarchy (fresco is not served for this use): holds the fade
// duration the drawee view uses when it shows a new image.
package com.facebook.drawee.generic

class GenericDraweeHierarchy {
    var fadeDuration: Int = 300
        private set

    fun setFadeDuration(durationMs: Int) {
        fadeDuration = durationMs
    }
}
