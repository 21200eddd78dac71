/*
 * Forwards each image request unchanged to the ImageEngine given at construction.
 */
package com.zenlelix.rocket.base.image

class ImageDispatcher(private var strategy: ImageEngine) {

    fun load(request: ImageRequest) {
        strategy.load(request)
    }
}
