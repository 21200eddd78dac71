package com.zenlelix.rocket.base.net.imageloader

import com.zenlelix.rocket.base.image.ImageDispatcher
import com.zenlelix.rocket.base.image.ImageEngine

/** The image dispatcher under the name some callers resolve from DI. */
typealias ImageLoader = ImageDispatcher

/** The image engine (load, cache size, cache clearing) under the name some callers resolve from DI. */
typealias IImageLoaderStrategy = ImageEngine
