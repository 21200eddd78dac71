/*
 * Receives each result emitted by the mode list flow. It maps the item list to display options
 * with ModeListMapper and publishes the mapped result to the view model's optionsLiveData.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import boostmode.BoostModeItem
import kotlinx.coroutines.flow.FlowCollector
import result.ApiResult
import result.ApiResultHelper

internal class ModeListCollector(
    private val model: BoostModeSelectorViewModel
) : FlowCollector<ApiResult<List<BoostModeItem>>> {
    override suspend fun emit(value: ApiResult<List<BoostModeItem>>) {
        model.optionsLiveData.value = ApiResultHelper.map(value, ModeListMapper)
    }
}
