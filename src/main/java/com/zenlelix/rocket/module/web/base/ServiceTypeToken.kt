/*
 * A concrete `n_2` subclass with `CardTypeProvider` as its type argument.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider

import n.b.b.n_2

class ServiceTypeToken : n_2<CardTypeProvider>()
