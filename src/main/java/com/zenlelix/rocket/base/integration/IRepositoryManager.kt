/*
 * Marker interface with no members; ServiceLocator resolves it from the DI container.
 */
package com.zenlelix.rocket.base.integration

interface IRepositoryManager
