/*
 * Holds the arguments of the transfer confirmation screen and rebuilds them from a navigation
 * Bundle. fromBundle is the reading side of ActionSendToTransferConfirmation: it expects the same
 * keys, defaults the two ints to 0 when they are absent, and insists on a non-null
 * WalletConfirmationArgs.
 */
package app.signup.family

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.WalletConfirmationArgs
import java.io.Serializable

class TransferConfirmationFragmentArgs(
    val transferConfirmationArgs: WalletConfirmationArgs,
    val amount: Int = 0,
    val balance: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferConfirmationFragmentArgs {
            // The class loader is set before any read, so a stored Parcelable or Serializable
            // value can be unpacked into this app's class.
            bundle.classLoader = TransferConfirmationFragmentArgs::class.java.classLoader
            val __amount : Int
            // A missing key falls back to 0, so a Bundle holding only balance=40 and the args
            // gives amount 0 and balance 40.
            if (bundle.containsKey("amount")) {
                __amount = bundle.getInt("amount")
            } else {
                __amount = 0
            }
            val __balance : Int
            if (bundle.containsKey("balance")) {
                __balance = bundle.getInt("balance")
            } else {
                __balance = 0
            }
            // The args key is required and has no default; if it is absent, this throws before any
            // type check or cast is attempted.
            if (!bundle.containsKey("transferConfirmationArgs")) {
                throw IllegalArgumentException("Required argument \"transferConfirmationArgs\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java) &&
                !Serializable::class.java.isAssignableFrom(WalletConfirmationArgs::class.java)
            ) {
                throw UnsupportedOperationException(
                    WalletConfirmationArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The nullable cast lets a key stored with a null value reach the explicit check
            // below. That check throws IllegalArgumentException instead of returning an object
            // with a null field.
            val __transferConfirmationArgs = bundle.get("transferConfirmationArgs") as WalletConfirmationArgs?
            if (__transferConfirmationArgs == null) {
                throw IllegalArgumentException("Argument \"transferConfirmationArgs\" is marked as non-null but was passed a null value.")
            }
            return TransferConfirmationFragmentArgs(__transferConfirmationArgs, __amount, __balance)
        }
    }
    override fun toString(): String {
        return "TransferConfirmationFragmentArgs(transferConfirmationArgs=$transferConfirmationArgs, amount=$amount, balance=$balance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TransferConfirmationFragmentArgs
        if (transferConfirmationArgs != other.transferConfirmationArgs) return false
        if (amount != other.amount) return false
        if (balance != other.balance) return false
        return true
    }

    override fun hashCode(): Int {
        var result = transferConfirmationArgs.hashCode()
        result = 31 * result + amount
        result = 31 * result + balance
        return result
    }
}
