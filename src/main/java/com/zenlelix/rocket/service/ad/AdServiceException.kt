/*
 * Plain Exception subclass that carries only a message.
 */
package com.zenlelix.rocket.service.ad

class AdServiceException(message: String) : Exception(message)
