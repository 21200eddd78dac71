/*
 * Mutable holder for an image's placeholder drawable, corner radius and URI.
 */
package com.taptap.compat.account.base.ui.widgets

import android.graphics.drawable.Drawable
import android.net.Uri

data class AccountImageParams(
    var placeholderImage: Drawable? = null,
    var radius: Float = 0f,
    var uri: Uri? = null
)
