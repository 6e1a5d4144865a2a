/*
 * Rebuilds the confirm screen's arguments from a Bundle. The targetName key must be present, or
 * fromBundle throws IllegalArgumentException. A key present with a null value yields a null
 * targetName.
 */
package app.signup.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmNewPinFragmentArgs(
    val targetName: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmNewPinFragmentArgs {
            bundle.setClassLoader(ConfirmNewPinFragmentArgs::class.java.classLoader)
            val __targetName : String?
            if (bundle.containsKey("targetName")) {
                __targetName = bundle.getString("targetName")
            } else {
                throw IllegalArgumentException("Required argument \"targetName\" is missing and does not have an android:defaultValue")
            }
            return ConfirmNewPinFragmentArgs(__targetName)
        }
    }
}
