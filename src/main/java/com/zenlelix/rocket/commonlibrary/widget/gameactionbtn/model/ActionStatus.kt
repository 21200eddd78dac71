/*
 * Closed set of status cases, each a data class, so an exhaustive when over ActionStatus has to
 * handle every case.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.model

sealed class ActionStatus {
    data class Download(val label: String? = null) : ActionStatus()

    /**
     * Only this case carries a DownloadSchedule with current, total and speed values.
     */
    data class Loading(val progress: DownloadSchedule) : ActionStatus()

    data class Existed(val any: Any? = null) : ActionStatus()

    data class Pause(val any: Any? = null) : ActionStatus()

    data class Pending(val any: Any? = null) : ActionStatus()

    data class Hide(val any: Any? = null) : ActionStatus()

    data class Run(val extra: RunExtra) : ActionStatus()

    data class View(val label: String? = null) : ActionStatus()
}
