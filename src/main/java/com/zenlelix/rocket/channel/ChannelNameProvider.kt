/*
 * Implements ChannelProvider by returning either the environment helper's query string or the
 * current environment name, chosen by the fromQuery flag.
 */
package com.zenlelix.rocket.channel

import com.taptap.environment.EnvironmentName
import com.zenlelix.rocket.commonlibrary.network.ChannelProvider
import com.zenlelix.rocket.net.impl.TapEnvironmentHelper

class ChannelNameProvider : ChannelProvider {

    override fun getChannel(fromQuery: Boolean): String {
        return if (fromQuery) {
            TapEnvironmentHelper.getQueryString()
        } else {
            EnvironmentName.getName()
        }
    }
}
