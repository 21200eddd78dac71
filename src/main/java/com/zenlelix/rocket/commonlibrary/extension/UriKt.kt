package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.constants.ProductNameHolder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri

// Wraps links that are not already app routes into the "/to" route.
fun String?.toRouteUrl(): String? {
    // Null or empty input is returned unchanged, and so is text that contains the product name.
    return if (this.isNullOrEmpty() || this.contains(ProductNameHolder.productName)) {
        this
    } else {
        val uri = BoosterUri()
        uri.appendPath("/to")
        uri.appendQueryParameter("url", this)
        uri.rebuild()
        uri.getUriString()
    }
}
