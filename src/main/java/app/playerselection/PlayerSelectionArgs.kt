/*
 * Carries the picker's navigation arguments, a game path and a nullable icon, to and from a Bundle
 * under the keys gamePath and gameIcon.
 */
package app.playerselection

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerSelectionArgs(
    val gamePath: String,
    val gameIcon: String?
): NavArgs {

    /** The arguments as the picker's destination in nav_conv takes them. */
    fun toBundle(): Bundle = Bundle().apply {
        putString("gamePath", gamePath)
        // The key is written even when gameIcon is null, which fromBundle needs.
        putString("gameIcon", gameIcon)
    }

    override fun toString(): String =
        "PlayerSelectionFragmentArgs(gamePath=$gamePath, gameIcon=$gameIcon)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerSelectionArgs {
            // The bundle's class loader is set before any read, so unparcelling uses this class's
            // loader.
            bundle.setClassLoader(PlayerSelectionArgs::class.java.classLoader)
            // gamePath must be present and non-null; otherwise IllegalArgumentException is thrown.
            val __gamePath : String?
            if (bundle.containsKey("gamePath")) {
                __gamePath = bundle.getString("gamePath")
                if (__gamePath == null) {
                    throw IllegalArgumentException("Argument \"gamePath\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gamePath\" is missing and does not have an android:defaultValue")
            }
            // gameIcon may be null, but an absent key still throws IllegalArgumentException.
            val __gameIcon : String?
            if (bundle.containsKey("gameIcon")) {
                __gameIcon = bundle.getString("gameIcon")
            } else {
                throw IllegalArgumentException("Required argument \"gameIcon\" is missing and does not have an android:defaultValue")
            }
            return PlayerSelectionArgs(__gamePath, __gameIcon)
        }
    }
}
