package app.signup.family

/**
 * Forwards each new amount to the view model.
 */
class AmountChangedRef(val viewModel: TransferCurrencyViewModel) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        viewModel.onAmountChanged(p1)
    }
}
