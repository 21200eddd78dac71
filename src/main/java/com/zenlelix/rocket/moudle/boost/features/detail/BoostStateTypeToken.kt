/*
 * Captures RepositoryProvider as a Kodein type reference for runtime lookup.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

import org.kodein.type.TypeReference
import app.repository.RepositoryProvider

class BoostStateTypeToken : TypeReference<RepositoryProvider>()
