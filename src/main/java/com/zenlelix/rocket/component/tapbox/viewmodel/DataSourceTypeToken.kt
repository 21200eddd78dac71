/*
 * Kodein type token that carries the IOperatorManagerDataSource type for dependency lookups.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import boost.IOperatorManagerDataSource
import org.kodein.type.TypeReference

internal class DataSourceTypeToken : TypeReference<IOperatorManagerDataSource>()
