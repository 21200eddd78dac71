/*
 * Subclasses n_2 with TapBoxPluginServerImpl as its type argument, nothing more.
 */
package com.zenlelix.rocket.component.tapbox

import n.b.b.n_2

class TapBoxStateTypeToken : n_2<TapBoxPluginServerImpl>()
