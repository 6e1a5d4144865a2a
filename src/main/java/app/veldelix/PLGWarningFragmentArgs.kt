/*
 * Reads the warning screen's navigation arguments from a Bundle, with fromSetting falling back to
 * false when its key is absent.
 */
package app.veldelix

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args for the "PLG Warning" screen
 */
data class PLGWarningFragmentArgs(
    val fromSetting: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PLGWarningFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(PLGWarningFragmentArgs::class.java.classLoader)
            return PLGWarningFragmentArgs(
                if (bundle.containsKey("fromSetting")) bundle.getBoolean("fromSetting") else false
            )
        }
    }
}
