/*
 * Subclasses n_2 with SandboxEnvironment as its type argument and adds no members.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import n.b.b.n_2

class StateType : n_2<SandboxEnvironment>()
