/*
 * Resolves the game data server from the application's Kodein container through a property
 * delegate and exposes it through one top-level getter.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.adapter

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import org.kodein.di.instance

private val gameServer: IGameDataServerV2 by BaseApplication.instance.instance()

fun getGameServer2() = gameServer
