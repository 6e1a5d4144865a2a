/*
 * Navigation directions to the purchase confirmation destination that carry a
 * WalletConfirmationArgs, which is packed into a new Bundle under the key purchaseConfirmationArgs
 * each time arguments is read.
 */
package purchase2

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.navigation.WalletConfirmationArgs
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionPurchaseToConfirmation(
    val purchaseConfirmationArgs: WalletConfirmationArgs,

    ) : NavDirections {
    override val actionId: Int = R.id.action_purchase_to_confirmation

    override val arguments: Bundle get() {
        val result = Bundle()
        // The check looks at the declared class, so Parcelable wins when both interfaces are
        // implemented. A type with neither throws UnsupportedOperationException when arguments is
        // read, not at construction.
        if (Parcelable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)) {
            result.putParcelable("purchaseConfirmationArgs", this.purchaseConfirmationArgs as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)) {
                throw UnsupportedOperationException(
                    WalletConfirmationArgs::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum."
                    
                )
            }

            result.putSerializable("purchaseConfirmationArgs", this.purchaseConfirmationArgs as Serializable)
        }

        return result
    }
}
