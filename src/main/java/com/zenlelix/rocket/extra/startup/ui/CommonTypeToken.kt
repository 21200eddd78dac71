/*
 * Declares a subclass of n_2 whose type argument is fixed to CardTypeProvider.
 */
package com.zenlelix.rocket.extra.startup.ui

import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider

import n.b.b.n_2

class CommonTypeToken: n_2<CardTypeProvider>()
