package com.zenlelix.rocket.commonlibrary.protocol.hotfix

/**
 * A hot-fix service whose downloaded patches the cache cleaner drops; optional in the container.
 */
interface IHotFixServer {
    fun clear()
}
