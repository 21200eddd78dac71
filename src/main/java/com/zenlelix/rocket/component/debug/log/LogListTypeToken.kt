/*
 * Gives Gson the full generic type, a list of RocketLogBean, so a JSON array can be parsed.
 */
package com.zenlelix.rocket.component.debug.log

import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogBean

class LogListTypeToken : TypeToken<List<RocketLogBean>>()
