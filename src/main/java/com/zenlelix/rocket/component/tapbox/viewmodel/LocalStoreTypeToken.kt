package com.zenlelix.rocket.component.tapbox.viewmodel

import org.kodein.type.TypeReference
import vip.ILocalVipBoost

/**
 * Keeps ILocalVipBoost available at runtime as the supertype's type argument for Kodein.
 */
internal class LocalStoreTypeToken : TypeReference<ILocalVipBoost>()
