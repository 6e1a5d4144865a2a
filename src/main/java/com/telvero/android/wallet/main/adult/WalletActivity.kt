/*
 * Hosts the wallet flows in a single activity and picks which navigation graph to load from a
 * string extra in the launching intent. Parcelable arguments for the request and transfer flows
 * are read lazily from the extras, so only the branch that uses them ever reads them. The purchase
 * and transfer flows also receive a fixed confirmation argument built here. A missing or unknown
 * source falls back to the main wallet graph, started with no arguments.
 */
package com.telvero.android.wallet.main.adult

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.camera.listeners.InAppMessagingActivity
import com.telvero.android.R
import com.telvero.android.navigation.RequestCurrencyArgs
import com.telvero.android.navigation.TransferCurrencyArgs
import com.telvero.android.navigation.WalletConfirmationArgs
import com.telvero.android.wallet.databinding.ActivityWalletBinding
import navargs.PlaybackMode

class WalletActivity : InAppMessagingActivity() {

    /**
     * Null when the intent has no extras or lacks this key, and null selects the fallback graph.
     */
    private val navigationSource by lazy { intent.extras?.getString(EXTRA_NAVIGATION_SOURCE) }
    /**
     * On API 33 and later, the typed getParcelable overload is used. Older versions use the
     * untyped call plus a safe cast, so a Parcelable of another type yields null instead of
     * throwing.
     */
    private val requestCurrencyArgs by lazy {
        intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= 33) {
                extras.getParcelable(EXTRA_WALLET_REQUEST_CURRENCY_ARGS, RequestCurrencyArgs::class.java)
            } else {
                extras.getParcelable<Parcelable>(EXTRA_WALLET_REQUEST_CURRENCY_ARGS) as? RequestCurrencyArgs
            }
        }
    }
    private val transferCurrencyArgs by lazy {
        intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= 33) {
                extras.getParcelable(EXTRA_WALLET_TRANSFER_CURRENCY_ARGS, TransferCurrencyArgs::class.java)
            } else {
                extras.getParcelable<Parcelable>(EXTRA_WALLET_TRANSFER_CURRENCY_ARGS) as? TransferCurrencyArgs
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set first, since the NavHostFragment comes from this layout.
        // The hard cast below throws if no fragment with that id exists.
        setContentView(ActivityWalletBinding.inflate(layoutInflater).root)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The graph is chosen by where the activity was opened from
        when (navigationSource) {
            "walletPurchaseCurrency" -> {
                // The confirmation argument is built with the back string and PlaybackMode.Auto.
                navController.setGraph(
                    R.navigation.nav_purchase, bundleOf(
                        "purchaseConfirmationArgs" to WalletConfirmationArgs(
                            false,
                            null,
                            null,
                            true,
                            getString(R.string.back),
                            PlaybackMode.Auto
                        )
                    )
                )
            }
            "walletRequestCurrency" -> {
                // If the extra was missing, null is stored under "args" and handed to the graph
                // unchanged.
                navController.setGraph(
                    R.navigation.nav_request_currency, bundleOf(
                        "args" to requestCurrencyArgs
                    )
                )
            }
            "walletTransferCurrency" -> {
                // The transfer args can likewise be null. The confirmation argument matches the
                // purchase one except that it uses the done string instead of back.
                navController.setGraph(
                    R.navigation.nav_transfer, bundleOf(
                        "transferCurrencyArgs" to transferCurrencyArgs,
                        "transferConfirmationArgs" to WalletConfirmationArgs(
                            false,
                            null,
                            null,
                            true,
                            getString(R.string.done),
                            PlaybackMode.Auto
                        )
                    )
                )
            }
            else -> {
                // Default graph, reached for any source string not matched exactly above.
                navController.setGraph(R.navigation.nav_wallet)
            }
        }
    }

    /**
     * Keys that callers put into the launching intent. The navigation-source value must equal one
     * of the literal strings tested in onCreate.
     */
    companion object {
        const val EXTRA_NAVIGATION_SOURCE = "navigation-source-extra"
        const val EXTRA_WALLET_REQUEST_CURRENCY_ARGS = "extra_wallet_request_currency_args"
        const val EXTRA_WALLET_TRANSFER_CURRENCY_ARGS = "extra_wallet_transfer_currency_args"
    }
}
