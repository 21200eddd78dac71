/*
 * Declares an empty subclass of n_2 bound to ViewFactory.
 */
package com.zenlelix.rocket.extra.event

import app.ui.factory.ViewFactory
import org.kodein.type.n_2

class RewardVideoModelType : n_2<ViewFactory>()
