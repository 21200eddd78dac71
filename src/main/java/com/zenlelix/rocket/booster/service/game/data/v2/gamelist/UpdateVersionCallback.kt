/*
 * Given the latest version string, this selects the cached games that are not at that version. It
 * then writes their non-empty package names into the shared ref, which the caller reads after
 * invoke returns.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.booster.service.game.data.v2.mapper.isLatestVersion
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import kotlin.jvm.internal.Ref

internal class UpdateVersionCallback(
    private val needUpdatePkgList: Ref.ObjectRef<List<String>>,
    private val cacheGameList: List<GameBean>
) : (String) -> Unit {

    override fun invoke(latestVersion: String) {
        val needUpdate = cacheGameList
            .filterNot { it.isLatestVersion(latestVersion) }

        // The ref is overwritten rather than appended to. Games whose package name is null or
        // empty are left out.
        needUpdatePkgList.element = needUpdate
            .mapNotNull { it.getPackageName() }
            .filter { it.isNotEmpty() }
    }
}
