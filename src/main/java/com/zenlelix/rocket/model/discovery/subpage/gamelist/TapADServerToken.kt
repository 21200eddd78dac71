/*
 * Empty subclass fixing TapAdRepository as n_2's type argument.
 */
package com.zenlelix.rocket.model.discovery.subpage.gamelist

import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdRepository
import n.b.b.n_2

class TapADServerToken : n_2<TapAdRepository>() {

}
