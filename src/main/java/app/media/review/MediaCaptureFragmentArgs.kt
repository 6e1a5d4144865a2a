/*
 * Reads the capture screen's single optional flag back out of a navigation Bundle.
 */
package app.media.review

import android.os.Bundle
import androidx.navigation.NavArgs

data class MediaCaptureFragmentArgs(
    val showAppUpdateAlert: Boolean = false
) : NavArgs{
  companion object {
    @JvmStatic
    fun fromBundle(bundle:Bundle):MediaCaptureFragmentArgs {
      bundle.classLoader = MediaCaptureFragmentArgs::class.java.classLoader
      val __showAppUpdateAlert : Boolean
      // A missing key falls back to false, the same as the constructor default.
      if(bundle.containsKey("showAppUpdateAlert")) {
        __showAppUpdateAlert = bundle.getBoolean("showAppUpdateAlert")
      } else {
        __showAppUpdateAlert = false;
      }
      return MediaCaptureFragmentArgs(__showAppUpdateAlert)
    }
  }
}
