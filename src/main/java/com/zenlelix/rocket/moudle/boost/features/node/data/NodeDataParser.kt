/*
 * Page data for node beans whose item parsing returns null for every JSON array, including a null
 * one.
 */
package com.zenlelix.rocket.moudle.boost.features.node.data

import com.google.gson.JsonArray
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.tap.TapPageData

class NodeDataParser : TapPageData<BoosterNodeBean2>() {

    override fun parseItems(array: JsonArray?): List<BoosterNodeBean2>? = null

}
