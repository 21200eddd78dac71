/*
 * Declares a concrete subclass of f0 with NodeRepositoryV3 as its type argument.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import com.zenlelix.rocket.node.repository.NodeRepositoryV3
import n.c.a.f0

class NodeTypeToken : f0<NodeRepositoryV3>()
