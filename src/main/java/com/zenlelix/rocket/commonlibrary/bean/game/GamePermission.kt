package com.zenlelix.rocket.commonlibrary.bean.game

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One permission a game asks for, with its level ("sensitive" or "normal") and the title and
 * description in the app's language; handed to the game-detail permission screen.
 */
@Parcelize
data class GamePermission(
    val permission: String?,
    val level: String?,
    val title: String?,
    val description: String?
) : Parcelable
