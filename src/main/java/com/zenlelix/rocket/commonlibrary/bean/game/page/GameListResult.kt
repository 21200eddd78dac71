/*
 * Serializable page of GameBean items with a total count, supplied as overrides of the pages and
 * total members of PageResult; neither has a default, so both must be present to decode.
 */
package com.zenlelix.rocket.commonlibrary.bean.game.page

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.booster.PageResult
import kotlinx.serialization.Serializable

@Serializable
class GameListResult(
    override var pages: List<GameBean>?,
    override var total: Long
) : PageResult<GameBean>()
