/*
 * Rebuilds DummyHomeFragmentArgs from a navigation Bundle. It reads the optional "fromUnlock" flag
 * and uses false when the key is absent.
 */
package conversations.dummy

import android.os.Bundle
import androidx.navigation.NavArgs

data class DummyHomeFragmentArgs(
    val fromUnlock: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DummyHomeFragmentArgs {
            bundle.classLoader = DummyHomeFragmentArgs::class.java.classLoader
            val __fromUnlock : Boolean
            // Checking for the key first makes the default explicit, although getBoolean alone
            // would also return false for a missing key.
            if (bundle.containsKey("fromUnlock")) {
                __fromUnlock = bundle.getBoolean("fromUnlock")
            } else {
                __fromUnlock = false
            }
            return DummyHomeFragmentArgs(__fromUnlock)
        }
    }
}
