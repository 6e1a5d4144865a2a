package wallet.request

import android.widget.Toast
import com.telvero.android.R
import com.telvero.android.wallet.request.RequestCurrencyFragment
import app.dialogs.showExclamationDialogDefault
import app.dialogs.showThumbnailDialog
import outcome.Outcome

class RequestResultHandler(
    private val fragment: RequestCurrencyFragment
) : (Outcome) -> Unit {
    override fun invoke(result: Outcome) {
        // Each outcome gets its own surface: a success dialog, an error dialog built from the
        // error's resource ids, or a toast for local failures.
        when (result) {
            is Outcome.Success -> fragment.apply {
                // Confirming closes the screen through WalletCloseCallback. Because the dialog is
                // cancelable, it can also be dismissed without leaving.
                showThumbnailDialog(
                    drawableRes = R.drawable.ic_send_yellow,
                    backgroundBadgeRes = R.drawable.bg_oval_purple,
                    title = getString(R.string.title_request_sent),
                    subtitle = getString(R.string.request_currency_success_subtitle),
                    primaryButtonTextRes = R.string.request_currency_success_btn_ok,
                    cancelable = true,
                    confirmListener = WalletCloseCallback(fragment)
                )
            }

            is Outcome.Failure -> fragment.showExclamationDialogDefault(
                titleRes = result.error.titleResId,
                bodyRes = result.error.bodyResId
            )

            is Outcome.LocalFailure -> Toast.makeText(
                fragment.requireContext(),
                result.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
