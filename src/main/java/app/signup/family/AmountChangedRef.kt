/*
 * Forwards each new amount from a callback straight to TransferCurrencyViewModel.onAmountChanged.
 */
package app.signup.family

class AmountChangedRef(val viewModel: TransferCurrencyViewModel) : Function1<Int, Unit> {
    override fun invoke(amount: Int) {
        viewModel.onAmountChanged(amount)
    }
}
