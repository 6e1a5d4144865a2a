/*
 * Describes navigation from the contact profile screen to the information field update screen,
 * with informationType as its only argument. Each read of arguments builds a new Bundle under the
 * key "informationType". It prefers putParcelable over putSerializable when the type supports
 * both, and throws when it supports neither.
 */
package contactprofile

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.conversations.profile.update.InformationFieldUpdateArg
import java.io.Serializable
import androidx.navigation.NavDirections

internal data class ActionContactProfileFragmentToInformationFieldUpdateFragment(
    val informationType: InformationFieldUpdateArg
) : NavDirections {
  public override val actionId: Int =
      R.id.action_contactProfileFragment_to_informationFieldUpdateFragment

  public override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(InformationFieldUpdateArg::class.java)) {
        result.putParcelable("informationType", this.informationType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(InformationFieldUpdateArg::class.java)) {
        result.putSerializable("informationType", this.informationType as Serializable)
      } else {
        // The exception is thrown whenever arguments is read, so an unsupported type never yields
        // a Bundle.
        throw UnsupportedOperationException(InformationFieldUpdateArg::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
