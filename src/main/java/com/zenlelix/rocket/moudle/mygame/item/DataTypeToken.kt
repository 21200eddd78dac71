/*
 * Subclasses Kodein's TypeReference so RepositoryProvider's type survives at runtime.
 */
package com.zenlelix.rocket.moudle.mygame.item

import app.repository.RepositoryProvider
import org.kodein.type.TypeReference

class DataTypeToken : TypeReference<RepositoryProvider>()
