/*
 * Declares an internal subclass of f0 parameterized with FragmentActivity.
 */
package com.zenlelix.rocket.base.ui.fragment

import androidx.fragment.app.FragmentActivity
import l.c.a.f0

internal class FragmentActivityTypeToken : f0<FragmentActivity>()
