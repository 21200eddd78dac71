/*
 * Decoded game-detail reply. Reading games stamps each GameBean with the reply's ver string and
 * renames Switch games' packages from their id.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import com.zenlelix.rocket.booster.service.game.data.v2.repository.SwitchRepo
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.PackageInfo
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GameDetailResponse(
    @SerialName("games")
    private val _games: List<GameBean>? = null,
    @SerialName("ver")
    val version: String = ""
) {
    // Stamps each game with the response version; Switch games get a package name built from their id.
    val games: List<GameBean>?
        get() = _games?.also {
            // Items are changed in place on every read. Repeated reads give the same result
            // because the values depend only on version and gameId.
            it.forEach { item ->
                item.version = version
                if (item.gamePlatform == DeviceType.SWITCH) {
                    // For gameId 42 this is SwitchRepo.prefix followed by "42".
                    val switchGameId = SwitchRepo.prefix + item.gameId.toString()
                    val switchPackage = item.packages?.copy(pkgName = switchGameId)
                    // A game without packages gets a new PackageInfo holding only that name.
                    // Existing packages keep their other fields through copy.
                    item.packages = switchPackage ?: PackageInfo(pkgName = switchGameId)
                }
            }
        }
}
