/*
 * Navigation action from household details to the transfer screen, carrying currency and
 * confirmation arguments. Its arguments getter builds a fresh Bundle on each access. It stores
 * each object as Parcelable or Serializable, depending on what its class implements.
 */
package app.household

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.TransferCurrencyArgs
import com.telvero.android.navigation.WalletConfirmationArgs
import java.io.Serializable

public data class ActionHouseholdDetailsToTransfer(
  public val transferCurrencyArgs: TransferCurrencyArgs,
  public val transferConfirmationArgs: WalletConfirmationArgs
) : NavDirections {
  public override val actionId: Int = R.id.action_household_details_to_transfer

  public override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      // Parcelable is tried first, so a class implementing both is stored as Parcelable. The key
      // strings must match the names the destination reads.
      if (Parcelable::class.java.isAssignableFrom(TransferCurrencyArgs::class.java)) {
        result.putParcelable("transferCurrencyArgs", this.transferCurrencyArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TransferCurrencyArgs::class.java)) {
        result.putSerializable("transferCurrencyArgs", this.transferCurrencyArgs as
            Serializable)
      } else {
        // Thrown only when the argument class implements neither interface. The check runs on each
        // read of arguments, not at construction.
        throw UnsupportedOperationException(TransferCurrencyArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)) {
        result.putParcelable("transferConfirmationArgs", this.transferConfirmationArgs as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)) {
        result.putSerializable("transferConfirmationArgs", this.transferConfirmationArgs as
            Serializable)
      } else {
        throw UnsupportedOperationException(WalletConfirmationArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
