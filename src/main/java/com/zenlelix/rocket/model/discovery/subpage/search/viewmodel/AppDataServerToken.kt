/*
 * An empty internal subclass of n_2, with AdRepository as its type argument.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.viewmodel

import com.zenlelix.rocket.commonlibrary.protocol.ad.AdRepository
import n.b.b.n_2

internal class AppDataServerToken : n_2<AdRepository>()
