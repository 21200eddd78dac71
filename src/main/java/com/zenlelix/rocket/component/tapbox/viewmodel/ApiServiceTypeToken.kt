/*
 * Kodein type token that keeps the full BoostApiService type for dependency lookups.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import boost.BoostApiService
import org.kodein.type.TypeReference

internal class ApiServiceTypeToken : TypeReference<BoostApiService>()
