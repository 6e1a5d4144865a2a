/*
 * Paid-item outcomes: a default, none, or already paid with a balance string.
 */
package wallet.event

sealed class PaidItemEvent {
    object PaidItemDefault : PaidItemEvent()
    object PaidItemNone : PaidItemEvent()
    data class ShowOnItIsPaidItem(val balance: String) : PaidItemEvent()
}
