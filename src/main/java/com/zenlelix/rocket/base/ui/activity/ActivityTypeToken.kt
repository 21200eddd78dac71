/*
 * Declares an internal subclass of f0 parameterized with BaseActivity.
 */
package com.zenlelix.rocket.base.ui.activity

import l.c.a.f0

internal class ActivityTypeToken : f0<BaseActivity>()
