/*
 * Extra call-site data for ActionPresenter.update; position defaults to -1 and the optional fields
 * default to null.
 */
package com.zenlelix.rocket.commonlibrary.widget.button

data class GameExtra(
    val position: Int = -1,
    val fromPage: FromPage,
    val extraMap: HashMap<String, Any>? = null,
    val flag: Boolean? = null
)
