/*
 * Kodein type token for RepositoryProvider, keeping its full generic type at runtime.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import app.repository.RepositoryProvider
import org.kodein.type.TypeReference

class DialogTypeRef : TypeReference<RepositoryProvider>()
