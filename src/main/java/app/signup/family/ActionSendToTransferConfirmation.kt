/*
 * Describes the navigation move to the transfer confirmation screen, carrying the confirmation
 * args plus an amount and a balance that both default to 0. The arguments Bundle is rebuilt on
 * each read. TransferConfirmationFragmentArgs.fromBundle reads it back with the same three keys,
 * so the key names here and there must stay in step.
 */
package app.signup.family

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.navigation.WalletConfirmationArgs
import java.io.Serializable

class ActionSendToTransferConfirmation(
    val transferConfirmationArgs: WalletConfirmationArgs,
    val amount: Int = 0,
    val balance: Int = 0
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_send_to_transfer_confirmation

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The two ints are written before the args type check, but if that check fails the
            // exception discards the whole Bundle anyway.
            result.putInt("amount", this.amount)
            result.putInt("balance", this.balance)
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ActionSendToTransferConfirmation
        if (transferConfirmationArgs != other.transferConfirmationArgs) return false
        if (amount != other.amount) return false
        if (balance != other.balance) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in with a multiplier of 31, so args hash h, amount 5 and balance 2
        // give (31*h + 5)*31 + 2. Swapping amount and balance therefore changes the hash.
        var result = transferConfirmationArgs.hashCode()
        result = 31 * result + amount
        result = 31 * result + balance
        return result
    }

    override fun toString(): String {
        return "ActionSendToTransferConfirmation(transferConfirmationArgs=$transferConfirmationArgs, amount=$amount, balance=$balance)"
    }
}
