/*
 * Builds the navigation action from the contact profile screen to the birthdate update screen,
 * carrying one argument. Each read of arguments packs birthdateUpdateType into a new Bundle. It
 * tries the Parcelable path first, then Serializable, and throws UnsupportedOperationException if
 * the argument type is neither.
 */
package contactprofile

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.conversations.profile.update.BirthdateFieldUpdateArg
import java.io.Serializable
import androidx.navigation.NavDirections

internal data class ActionContactProfileFragmentToBirthdateUpdateFragment(
    val birthdateUpdateType: BirthdateFieldUpdateArg
) : NavDirections {
  public override val actionId: Int = R.id.action_contactProfileFragment_to_birthdateUpdateFragment

  public override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      // The check runs on the declared class, not on the instance, so every read of arguments
      // takes the same branch.
      if (Parcelable::class.java.isAssignableFrom(BirthdateFieldUpdateArg::class.java)) {
        result.putParcelable("birthdateUpdateType", this.birthdateUpdateType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BirthdateFieldUpdateArg::class.java)) {
        result.putSerializable("birthdateUpdateType", this.birthdateUpdateType as Serializable)
      } else {
        throw UnsupportedOperationException(BirthdateFieldUpdateArg::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
