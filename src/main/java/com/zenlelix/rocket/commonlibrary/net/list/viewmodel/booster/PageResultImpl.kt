/*
 * Concrete page result whose pages default to null and total to zero.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster

import kotlinx.serialization.Serializable

@Serializable
open class PageResultImpl<T>(override var pages: List<T>? = null, override var total: Long = 0) : PageResult<T>()
