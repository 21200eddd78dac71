/*
 * Subclasses n_2 with SandboxEnvironment as its type argument and adds no members.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins.widget

import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import n.b.b.n_2

internal class SandboxEnvironmentToken : n_2<SandboxEnvironment>()
