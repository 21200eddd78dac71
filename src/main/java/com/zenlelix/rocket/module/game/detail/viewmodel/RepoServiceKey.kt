/*
 * Subclass of n_2 fixed to GameRepositoryProvider, with no members of its own.
 */
package com.zenlelix.rocket.module.game.detail.viewmodel

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

class RepoServiceKey: n_2<GameRepositoryProvider>()
