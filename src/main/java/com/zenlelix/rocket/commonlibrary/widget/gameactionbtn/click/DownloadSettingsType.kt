/*
 * Subclasses n_2 with GameRepositoryProvider as its type argument and adds no members.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import n.b.b.n_2

class DownloadSettingsType : n_2<GameRepositoryProvider>()
