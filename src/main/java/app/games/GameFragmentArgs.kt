/*
 * Holds the single required navigation argument for the game screen and rebuilds it from a Bundle.
 * fromBundle throws IllegalArgumentException when the key is missing or its value is null. It
 * throws UnsupportedOperationException when GameArgs is neither Parcelable nor Serializable.
 */
package app.games

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.GameArgs
import java.io.Serializable

public data class GameFragmentArgs(
  public val gameArgs: GameArgs
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GameFragmentArgs {
      // The class loader is set first so that a Parcelable or Serializable GameArgs can be
      // unmarshalled when read from the bundle.
      bundle.setClassLoader(GameFragmentArgs::class.java.classLoader)
      val __gameArgs : GameArgs?
      if (bundle.containsKey("gameArgs")) {
        if (Parcelable::class.java.isAssignableFrom(GameArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(GameArgs::class.java)) {
          __gameArgs = bundle.get("gameArgs") as GameArgs?
        } else {
          throw UnsupportedOperationException(GameArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__gameArgs == null) {
          throw IllegalArgumentException("Argument \"gameArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"gameArgs\" is missing and does not have an android:defaultValue")
      }
      return GameFragmentArgs(__gameArgs)
    }
  }
}
