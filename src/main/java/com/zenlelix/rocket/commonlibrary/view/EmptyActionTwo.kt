package com.zenlelix.rocket.commonlibrary.view

/**
 * No-op lambda, internal to this module, for callers needing an empty action.
 */
internal val EmptyActionTwo: () -> Unit = {  }
