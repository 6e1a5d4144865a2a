/*
 * Holds the arguments of the transfer-currency screen, an optional TransferCurrencyArgs and a
 * required WalletConfirmationArgs, and rebuilds them from a navigation Bundle in fromBundle.
 * Equality covers both fields, while hashing starts from the required one.
 */
package app.signup.family

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.TransferCurrencyArgs
import com.telvero.android.navigation.WalletConfirmationArgs
import java.io.Serializable

class TransferCurrencyFragmentArgs(
    val transferCurrencyArgs: TransferCurrencyArgs? = null,
    val transferConfirmationArgs: WalletConfirmationArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferCurrencyFragmentArgs {
            bundle.classLoader = TransferCurrencyFragmentArgs::class.java.classLoader
            // The optional args are read only when the key exists. An absent key gives null, and a
            // key stored with a null value also gives null through the nullable cast, so the
            // caller sees both cases the same way.
            val __transferCurrencyArgs : TransferCurrencyArgs?
            if (bundle.containsKey("transferCurrencyArgs")) {
                // The type check on TransferCurrencyArgs runs only when the key is present, so a
                // Bundle without that key never throws for that type.
                if (Parcelable::class.java.isAssignableFrom(TransferCurrencyArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(TransferCurrencyArgs::class.java)
                ) {
                    __transferCurrencyArgs = bundle.get("transferCurrencyArgs") as TransferCurrencyArgs?
                } else {
                    throw UnsupportedOperationException(
                            TransferCurrencyArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __transferCurrencyArgs = null
            }
            // Unlike the optional value, transferConfirmationArgs has no default: a missing key
            // and a null value each throw IllegalArgumentException.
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
            val __transferConfirmationArgs = bundle.get("transferConfirmationArgs") as WalletConfirmationArgs?
            if (__transferConfirmationArgs == null) {
                throw IllegalArgumentException("Argument \"transferConfirmationArgs\" is marked as non-null but was passed a null value.")
            }
            return TransferCurrencyFragmentArgs(__transferCurrencyArgs, __transferConfirmationArgs)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TransferCurrencyFragmentArgs
        if (transferCurrencyArgs != other.transferCurrencyArgs) return false
        if (transferConfirmationArgs != other.transferConfirmationArgs) return false
        return true
    }

    /**
     * The required args are hashed first, then the optional one, with null counting as 0. For
     * example, args hash h with no transfer args gives 31*h.
     */
    override fun hashCode(): Int {
        var result = transferConfirmationArgs.hashCode()
        result = 31 * result + (transferCurrencyArgs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransferCurrencyFragmentArgs(transferConfirmationArgs=$transferConfirmationArgs, transferCurrencyArgs=$transferCurrencyArgs)"
    }
}
