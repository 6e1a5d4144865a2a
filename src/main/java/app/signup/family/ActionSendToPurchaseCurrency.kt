/*
 * Describes one navigation move to the purchase-currency destination, carrying a single
 * WalletConfirmationArgs. The navigation component reads actionId to pick the route and arguments
 * to fill the destination's Bundle. Equality and hashing depend only on the carried argument, so
 * two instances holding equal args compare equal.
 */
package app.signup.family

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.navigation.WalletConfirmationArgs
import java.io.Serializable

class ActionSendToPurchaseCurrency(
    val purchaseConfirmationArgs: WalletConfirmationArgs
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_send_to_purchase_currency

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on the declared class, not on the instance, and Parcelable is tried
            // before Serializable. If neither applies, the getter throws on every read, so the
            // argument key is only ever written in one form.
            if (Parcelable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)) {
                result.putParcelable("purchaseConfirmationArgs", this.purchaseConfirmationArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)) {
                result.putSerializable("purchaseConfirmationArgs", this.purchaseConfirmationArgs as Serializable)
            } else {
                throw UnsupportedOperationException(
                    WalletConfirmationArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ActionSendToPurchaseCurrency
        if (purchaseConfirmationArgs != other.purchaseConfirmationArgs) return false
        return true
    }

    override fun hashCode(): Int {
        return purchaseConfirmationArgs.hashCode()
    }

    override fun toString(): String {
        return "ActionSendToPurchaseCurrency(purchaseConfirmationArgs=$purchaseConfirmationArgs)"
    }
}
