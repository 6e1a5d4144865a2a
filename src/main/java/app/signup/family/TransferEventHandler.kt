/*
 * Reacts to each TransferCurrencyEvent on the TransferCurrencyFragment. Success navigates,
 * messages show a toast, and both errors and too-low balances show dialogs. Event types outside
 * the four branches are ignored.
 */
package app.signup.family

import app.dialogs.showDialogFromFragment
import app.dialogs.showExclamationDialogDefault
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.wallet.transfer.TransferCurrencyFragment
import app.wallet.transfer.TransferCurrencyEvent
import navargs.navigateToDirections

class TransferEventHandler(val fragment: TransferCurrencyFragment) : Function1<TransferCurrencyEvent, Unit> {
    override fun invoke(event: TransferCurrencyEvent) {
        when{
            // The confirmation screen gets the amount carried by the event and the view model's
            // balance as read at this moment, falling back to 0. When the event comes from
            // ApproveCurrencyCollector, that balance has already been lowered by the requested
            // amount.
            event is TransferCurrencyEvent.SuccessEvent ->{
                // transfer confirmation
                fragment.findNavController().navigateToDirections(
                    R.id.action_send_to_transfer_confirmation,
                    ActionSendToTransferConfirmation(
                        fragment.argsDelegate.value.transferConfirmationArgs,
                        event.amount,
                        fragment.viewModel.balance.value ?: 0
                    )
                )

            }
            // Message events show a short toast with the event's text and do not navigate.
            event is TransferCurrencyEvent.MessageEvent ->
                Toast.makeText(fragment.requireContext(),event.message,Toast.LENGTH_SHORT).show()
            event is TransferCurrencyEvent.ErrorEvent ->
                showExclamationDialogDefault(fragment, event.error.title, event.error.body)
            //error zoonies
            event is TransferCurrencyEvent.InvalidAmountEvent -> {
                // The dialog's button reuses goToPurchaseCurrency, the same route that
                // GoToPurchaseCurrencyRef calls.
                fragment.showDialogFromFragment(
                    iconResId = R.drawable.ic_exclamation_mark,
                    iconBackgroundResId = R.drawable.bg_oval_red,
                    titleResId = R.string.title_oops_balance_too_low,
                    bodyResId = R.string.body_you_need_to_buy_more_zoonies,
                    buttonTitleResId = R.string.label_buy_zoonies,
                    primaryButtonAction = fragment::goToPurchaseCurrency,
                )


            }
        }
    }
}
