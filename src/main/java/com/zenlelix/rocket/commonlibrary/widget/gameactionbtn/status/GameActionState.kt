/*
 * Models the states of a game action button as a closed hierarchy. Eight of the states carry only
 * an optional any value that defaults to null, so they are built with no arguments. RunState,
 * UpdateState, LoadingState and ViewState carry the data their state needs.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status

/**
 * Sealed, so exhaustive when-expressions must cover all twelve states. Data classes compare by
 * value, so DownloadState() equals DownloadState().
 */
sealed class GameActionState {
    data class DownloadState(val any: Any? = null) : GameActionState()
    data class PendingState(val any: Any? = null) : GameActionState()
    data class PauseState(val any: Any? = null) : GameActionState()
    data class InstallingState(val any: Any? = null) : GameActionState()
    data class UninstallingState(val any: Any? = null) : GameActionState()
    data class ExistedState(val any: Any? = null) : GameActionState()
    /**
     * Neither flag has a default, so callers must pass both canBoost and isBoosting.
     */
    data class RunState(val canBoost: Boolean, val isBoosting: Boolean) : GameActionState()
    data class UpdateState(val isNewReleased: Boolean = false) : GameActionState()
    data class LoadingState(val progress: DownloadProgress) : GameActionState()
    data class ViewState(val label: String? = null) : GameActionState()
    data class ConfigState(val any: Any? = null) : GameActionState()
    data class HideState(val any: Any? = null) : GameActionState()
}
