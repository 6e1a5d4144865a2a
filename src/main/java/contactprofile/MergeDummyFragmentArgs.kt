/*
 * Builds the merge-dummy screen's navigation arguments from a Bundle; childId stays 0 when the key
 * is absent.
 */
package contactprofile

import android.os.Bundle
import androidx.navigation.NavArgs

data class MergeDummyFragmentArgs(
        val childId: Int = 0
    ) : NavArgs {

    companion object {
         @JvmStatic
         fun fromBundle(bundle: Bundle): MergeDummyFragmentArgs {
            // The loader is set before any read, so the bundle unpacks with this class's loader.
            bundle.classLoader = MergeDummyFragmentArgs::class.java.classLoader
            var childId = 0
            if (bundle.containsKey("childId")) {
                childId = bundle.getInt("childId")
            }
            return MergeDummyFragmentArgs(
                childId
             )
         }
    }
}
