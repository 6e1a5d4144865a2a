/*
 * Rebuilds the navigation argument object for the DraveTro screen from a Bundle, reading one
 * boolean flag.
 */
package app.dravetro

import android.os.Bundle
import androidx.navigation.NavArgs

public data class DraveTroFragmentArgs(
  public val isFirstDummy: Boolean = true
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DraveTroFragmentArgs {
      bundle.classLoader = DraveTroFragmentArgs::class.java.classLoader
      val __isFirstDummy : Boolean
      if (bundle.containsKey("isFirstDummy")) {
        __isFirstDummy = bundle.getBoolean("isFirstDummy")
      } else {
        // A missing key falls back to true, matching the constructor default.
        __isFirstDummy = true
      }
      return DraveTroFragmentArgs(__isFirstDummy)
    }
  }
}
