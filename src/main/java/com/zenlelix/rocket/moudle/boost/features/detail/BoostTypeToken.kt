/*
 * Another Kodein type reference that also captures the RepositoryProvider type.
 */
package com.zenlelix.rocket.moudle.boost.features.detail

import org.kodein.type.TypeReference
import app.repository.RepositoryProvider

class BoostTypeToken : TypeReference<RepositoryProvider>()
