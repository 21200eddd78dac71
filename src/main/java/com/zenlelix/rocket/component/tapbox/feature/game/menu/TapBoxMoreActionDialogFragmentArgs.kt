/*
 * Carries the single required GameBean argument for the more-action dialog and converts it to and
 * from a Bundle under the key gameBean. toBundle stores the bean as Parcelable if GameBean
 * implements Parcelable, otherwise as Serializable, and throws if it is neither. fromBundle reads
 * the same key back and rejects a missing key or a null value. Equality and hash depend only on
 * gameBean, so two instances wrapping equal beans compare equal.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import java.io.Serializable

class TapBoxMoreActionDialogFragmentArgs(
    val gameBean: GameBean
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a bean type that implements both interfaces is stored as
        // Parcelable.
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

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as TapBoxMoreActionDialogFragmentArgs

        if (gameBean != other.gameBean) return false

        return true
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun hashCode(): Int {
        var result = gameBean.hashCode()
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun toString(): String {
        return "TapBoxMoreActionDialogFragmentArgs(" +
                "gameBean=$gameBean" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TapBoxMoreActionDialogFragmentArgs {
        	// The class loader is set before any read so that the Bundle can rebuild the GameBean
        	// class during unparcelling.
        	bundle.setClassLoader(TapBoxMoreActionDialogFragmentArgs::class.java.classLoader)
            // A key that is present but holds null passes this check and is rejected by the null
            // check below.
            if (!bundle.containsKey("gameBean")) {
              throw IllegalArgumentException("Required argument \"gameBean\" is missing and does not have an android:defaultValue")
            }
            val gameBean : GameBean?
            if (Parcelable::class.java.isAssignableFrom(GameBean::class.java) ||
                        Serializable::class.java.isAssignableFrom(GameBean::class.java)) {
                // The key must hold a GameBean or null; any other stored type fails this cast.
                gameBean = bundle.get("gameBean") as GameBean?
            } else {
              throw UnsupportedOperationException(GameBean::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (gameBean == null) {
              throw IllegalArgumentException("Argument \"gameBean\" is marked as non-null but was passed a null value.")
            }
            return TapBoxMoreActionDialogFragmentArgs(gameBean)
        }
    }
}
