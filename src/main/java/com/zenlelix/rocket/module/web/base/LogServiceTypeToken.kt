/*
 * A concrete `n_2` subclass with `ServiceLocator` as its type argument.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator

import n.b.b.n_2

class LogServiceTypeToken : n_2<ServiceLocator>()
