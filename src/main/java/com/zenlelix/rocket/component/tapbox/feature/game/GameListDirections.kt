/*
 * Builds the navigation actions that leave the game list screen. Each companion factory wraps its
 * arguments in a private NavDirections object that pairs a fixed action id with a Bundle rebuilt
 * on every read of arguments. Callers only see NavDirections.
 */
package com.zenlelix.rocket.component.tapbox.feature.game

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.component.tapbox.R
import java.io.Serializable

class GameListDirections private constructor() {
  private data class TapboxActionGameToMoreAction(
    private val gameBean: GameBean,
  ) : NavDirections {
    override val actionId: Int = R.id.tapbox_action_game_to_more_action

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Checks GameBean's class at runtime and prefers Parcelable over Serializable. If GameBean
        // implements neither, reading arguments throws instead of returning a bundle.
        if (Parcelable::class.java.isAssignableFrom(GameBean::class.java)) {
          result.putParcelable("gameBean", this.gameBean as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GameBean::class.java)) {
          result.putSerializable("gameBean", this.gameBean as Serializable)
        } else {
          throw UnsupportedOperationException(GameBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class TapboxActionGameToPlugin(
    private val expandPermission: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.tapbox_action_game_to_plugin

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is always written, so the bundle holds false when toPlugin is called with no
        // argument.
        result.putBoolean("expandPermission", this.expandPermission)
        return result
      }
  }

  companion object {
    public fun toMoreAction(gameBean: GameBean): NavDirections = TapboxActionGameToMoreAction(gameBean)

    public fun toPlugin(expandPermission: Boolean = false): NavDirections =
        TapboxActionGameToPlugin(expandPermission)
  }
}
