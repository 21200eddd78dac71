package com.zenlelix.rocket.base.image

/**
 * ImageRequest uses CenterCrop unless circleCrop() or fitCenter() is called.
 */
enum class ScaleType {
    CenterCrop, FitCenter, CenterInside, CircleCrop, NoScaleType
}
