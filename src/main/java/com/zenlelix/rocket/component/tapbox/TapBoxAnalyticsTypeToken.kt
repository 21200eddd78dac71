/*
 * Subclasses n_2 with SandboxLauncher as its type argument and adds nothing else.
 */
package com.zenlelix.rocket.component.tapbox

import com.zenlelix.rocket.commonlibrary.sandbox.SandboxLauncher
import n.b.b.n_2

class TapBoxAnalyticsTypeToken : n_2<SandboxLauncher>()
