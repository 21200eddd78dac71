/*
 * Another Kodein TypeReference capturing TickerServer, the same type as
 * SecondTickerServerTypeToken.
 */
package com.zenlelix.rocket.module.web.base

import org.kodein.type.TypeReference
import ticker.TickerServer

class ThirdTickerServerTypeToken : TypeReference<TickerServer>()
