/*
 * Ignores its i_2 argument and builds a new TapBoxPluginServerImpl on every call.
 */
package com.zenlelix.rocket.component.tapbox

import n.b.a.u.i_2

internal val TapBoxSingletonFactory: (i_2<*>) -> TapBoxPluginServerImpl = {
    TapBoxPluginServerImpl()
}
