package app.wallet.transfer

import androidx.annotation.StringRes
import app.ui.model.ErrorMessage

/**
 * One-off events of the send-coins screen, posted by its view model and handled by
 * TransferEventHandler.
 */
sealed class TransferCurrencyEvent {
    /** The transfer of [amount] coins to each chosen kid went through. */
    data class SuccessEvent(val amount: Int) : TransferCurrencyEvent()

    /** A short message for the user, such as a missing kid or amount. */
    data class MessageEvent(@StringRes val message: Int) : TransferCurrencyEvent()

    /** A failed request, shown as an error dialog. */
    data class ErrorEvent(val error: ErrorMessage) : TransferCurrencyEvent()

    /** The balance is too low for the amount. */
    object InvalidAmountEvent : TransferCurrencyEvent()
}
