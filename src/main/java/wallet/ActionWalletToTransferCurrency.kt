/*
 * Describes a navigation to the transfer currency destination with one WalletConfirmationArgs
 * value. It uses the same argument type as the purchase action but a different action id and the
 * key transferConfirmationArgs, which the receiver must match when reading the Bundle.
 */
package wallet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.WalletConfirmationArgs
import java.io.Serializable

data class ActionWalletToTransferCurrency(
    val transferConfirmationArgs: WalletConfirmationArgs
) : NavDirections {
    override val actionId: Int = R.id.action_wallet_to_transfer_currency

    override val arguments: Bundle
        @Suppress("UNCHECKED_CAST")
        get() {
            val result = Bundle()

            // The branch depends only on WalletConfirmationArgs' declared class, so it is the same
            // on every read; if the type is neither Parcelable nor Serializable, each read of
            // arguments throws.
            if (Parcelable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)) {
                result.putParcelable("transferConfirmationArgs", this.transferConfirmationArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)) {
                result.putSerializable("transferConfirmationArgs", this.transferConfirmationArgs as Serializable)
            } else {
                throw UnsupportedOperationException(WalletConfirmationArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
}
