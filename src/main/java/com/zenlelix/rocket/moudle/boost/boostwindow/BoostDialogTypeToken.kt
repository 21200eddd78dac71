/*
 * Declares an empty subclass that fixes n_2's type argument to RewardGuideHost.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost

import n.b.b.n_2

/**
 * Because this is a named subclass, RewardGuideHost stays readable at runtime through reflection
 * on its generic superclass.
 */
class BoostDialogTypeToken : n_2<RewardGuideHost>()
