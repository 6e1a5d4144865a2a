/*
 * Reads the required household member argument for the household details screen from a navigation
 * Bundle. The argument has no default, so a missing key or a null value fails with
 * IllegalArgumentException. A class that is neither Parcelable nor Serializable fails with
 * UnsupportedOperationException.
 */
package app.household

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.HouseholdMemberArgs
import java.io.Serializable

public data class HouseholdDetailsFragmentArgs(
  public val householdMemberArgs: HouseholdMemberArgs
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): HouseholdDetailsFragmentArgs {
      // Set before reading so a parcelled value can be loaded with this class's class loader.
      bundle.classLoader = HouseholdDetailsFragmentArgs::class.java.classLoader
      val __householdMemberArgs : HouseholdMemberArgs?
      if (bundle.containsKey("householdMemberArgs")) {
        if (Parcelable::class.java.isAssignableFrom(HouseholdMemberArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(HouseholdMemberArgs::class.java)) {
          __householdMemberArgs = bundle.get("householdMemberArgs") as HouseholdMemberArgs?
        } else {
          throw UnsupportedOperationException(HouseholdMemberArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__householdMemberArgs == null) {
          throw IllegalArgumentException("Argument \"householdMemberArgs\" is marked as non-null " +
              "but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"householdMemberArgs\" is missing and " +
            "does not have an android:defaultValue")
      }
      return HouseholdDetailsFragmentArgs(__householdMemberArgs)
    }
  }
}
