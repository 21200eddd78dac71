/*
 * Captures List<RocketLogBean> as a runtime type so Gson can deserialize JSON arrays of log beans.
 */
package com.zenlelix.rocket.component.debug.log

import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogBean

internal class RocketLogListTypeToken : TypeToken<List<RocketLogBean>>()
