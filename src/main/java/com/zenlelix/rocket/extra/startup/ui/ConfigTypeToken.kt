/*
 * Declares a subclass of n_2 whose type argument is fixed to ImageEngine.
 */
package com.zenlelix.rocket.extra.startup.ui

import com.zenlelix.rocket.base.image.ImageEngine

import n.b.b.n_2

class ConfigTypeToken: n_2<ImageEngine>()
