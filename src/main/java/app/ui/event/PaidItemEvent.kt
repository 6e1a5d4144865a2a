/*
 * A paid-item prompt with a balance string, then confirmation or dismissal.
 */
package app.ui.event

sealed class PaidItemEvent {
    data class ShowOnItIsPaidItem(val balance: String) : PaidItemEvent()
    object OnConfirmed : PaidItemEvent()
    object OnDismissed : PaidItemEvent()
}
