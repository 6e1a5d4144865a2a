/*
 * Reads the share-publication screen's four required arguments back out of a Bundle: the item to
 * share, the companion's id and name, and the isDummy flag. fromBundle checks each key in turn and
 * throws IllegalArgumentException at the first one that is missing or holds null, so a partly
 * filled Bundle never produces an instance. The keys match those written by
 * ActionCompanionToSharePublicationItem.
 */
package app.companions4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.conversations.companions.SharePublicationItemArgs
import java.io.Serializable

data class SharePublicationFragmentArgs(
  val sharePublicationItemArgs: SharePublicationItemArgs,
  val companionId: String,
  val companionName: String,
  val isDummy: Boolean
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SharePublicationFragmentArgs {
      // The class loader is set before any read so that the app's SharePublicationItemArgs class
      // can be rebuilt from the Bundle.
      bundle.setClassLoader(SharePublicationFragmentArgs::class.java.classLoader)
      val __sharePublicationItemArgs : SharePublicationItemArgs?
      if (bundle.containsKey("sharePublicationItemArgs")) {
        // Parcelable and Serializable share one branch here because bundle.get returns the stored
        // object either way.
        if (Parcelable::class.java.isAssignableFrom(SharePublicationItemArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(SharePublicationItemArgs::class.java)) {
          __sharePublicationItemArgs =
              bundle.get("sharePublicationItemArgs") as SharePublicationItemArgs?
        } else {
          throw UnsupportedOperationException(SharePublicationItemArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__sharePublicationItemArgs == null) {
          throw IllegalArgumentException("Argument \"sharePublicationItemArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sharePublicationItemArgs\" is missing and does not have an android:defaultValue")
      }
      val __companionId : String?
      if (bundle.containsKey("companionId")) {
        // getString returns null both for a stored null and for a value of another type under this
        // key, and either case is rejected.
        __companionId = bundle.getString("companionId")
        if (__companionId == null) {
          throw IllegalArgumentException("Argument \"companionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"companionId\" is missing and does not have an android:defaultValue")
      }
      val __companionName : String?
      if (bundle.containsKey("companionName")) {
        __companionName = bundle.getString("companionName")
        if (__companionName == null) {
          throw IllegalArgumentException("Argument \"companionName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"companionName\" is missing and does not have an android:defaultValue")
      }
      val __isDummy : Boolean
      if (bundle.containsKey("isDummy")) {
        // A Boolean cannot be null, so only the key's presence is checked; getBoolean gives false
        // for a value of another type.
        __isDummy = bundle.getBoolean("isDummy")
      } else {
        throw IllegalArgumentException("Required argument \"isDummy\" is missing and does not have an android:defaultValue")
      }
      return SharePublicationFragmentArgs(__sharePublicationItemArgs, __companionId, __companionName,
          __isDummy)
    }
  }
}
