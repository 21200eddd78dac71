/*
 * A Kodein type reference fixed to GameRepositoryProvider, declaring nothing else.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import org.kodein.type.TypeReference

class AddLikeTypeToken : TypeReference<GameRepositoryProvider>()
