/*
 * Turns a request outcome into UI on the fragment. Success shows a dialog whose button closes the
 * screen, Error shows an exclamation dialog with the outcome's title and body, LocalError shows a
 * short toast, and null shows nothing.
 */
package wallet.request

import android.widget.Toast
import com.telvero.android.R
import com.telvero.android.wallet.request.RequestCurrencyFragment
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showThumbnailDialog
import outcome.Outcome

class RequestResultHandler(
    private val fragment: RequestCurrencyFragment
) : (Outcome?) -> Unit {
    override fun invoke(result: Outcome?) {
        // Error carries title and body resource ids for a dialog. LocalError carries a single
        // string id, from requestCurrency's checks, which Toast.makeText accepts directly.
        when (result) {
            is Outcome.Success -> fragment.apply {
                // Confirming closes the screen through WalletCloseCallback.
                showThumbnailDialog(
                    iconResId = R.drawable.ic_send_yellow,
                    iconBackgroundResId = R.drawable.bg_oval_purple,
                    title = getString(R.string.title_request_sent),
                    subtitle = getString(R.string.request_currency_success_subtitle),
                    buttonTextResId = R.string.request_currency_success_btn_ok,
                    thumbnailUrl = null,
                    onOkAction = WalletCloseCallback(fragment)
                )
            }

            is Outcome.Error -> fragment.showExclamationDialogDefault(
                titleResId = result.message.titleResId,
                bodyResId = result.message.bodyResId
            )

            is Outcome.LocalError -> Toast.makeText(
                fragment.requireContext(),
                result.message,
                Toast.LENGTH_SHORT
            ).show()

            // A null outcome is ignored.
            null -> Unit
        }
    }
}
