/*
 * Empty subclass fixing GameRepositoryProvider as n_2's type argument.
 */
package com.zenlelix.rocket.model.discovery.subpage.gamelist

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

class GameDataServerV2Token : n_2<GameRepositoryProvider>() {

}
