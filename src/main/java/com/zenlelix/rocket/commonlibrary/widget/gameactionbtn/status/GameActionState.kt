package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status

/**
 * Sealed, so exhaustive when-expressions must cover all twelve states. Data classes compare by
 * value, so Download() equals Download().
 */
sealed class GameActionState {
    data class Download(val any: Any? = null) : GameActionState()
    data class Pending(val any: Any? = null) : GameActionState()
    data class Pause(val any: Any? = null) : GameActionState()
    data class InstallIng(val any: Any? = null) : GameActionState()
    data class UnInstalling(val any: Any? = null) : GameActionState()
    data class Existed(val any: Any? = null) : GameActionState()
    data class Run(val canBoost: Boolean, val isBoosting: Boolean) : GameActionState()
    data class Update(val newDownload: Boolean = false) : GameActionState()
    data class Loading(val progress: GameProgress) : GameActionState()
    data class View(val label: String? = null) : GameActionState()
    data class Config(val any: Any? = null) : GameActionState()
    data class Hide(val any: Any? = null) : GameActionState()
}
