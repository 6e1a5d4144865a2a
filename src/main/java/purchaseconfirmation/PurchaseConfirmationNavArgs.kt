package purchaseconfirmation

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.telvero.android.navigation.WalletConfirmationArgs

/**
 * Arguments of the coin purchase screens: the buttons and follow-ups of the confirmation that
 * ends the purchase, under the key "purchaseConfirmationArgs" (required).
 */
class PurchaseConfirmationNavArgs(
    val purchaseConfirmationArgs: WalletConfirmationArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PurchaseConfirmationNavArgs {
            bundle.classLoader = PurchaseConfirmationNavArgs::class.java.classLoader
            val args = BundleCompat.getParcelable(bundle, "purchaseConfirmationArgs", WalletConfirmationArgs::class.java)
                ?: throw IllegalArgumentException("Required argument \"purchaseConfirmationArgs\" is missing and does not have an android:defaultValue")
            return PurchaseConfirmationNavArgs(args)
        }
    }
}
