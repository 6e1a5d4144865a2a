/*
 * Writes the balance from a successful loadable state into the fragment's wallet balance text,
 * ignoring every other state.
 */
package app.companion2

import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.PaymentProfile

class BalanceTextUpdater(
    private val fragment: CompanionDetailsFragment
) : (LoadableState<*>) -> Unit {
    override fun invoke(state: LoadableState<*>) {
        if (state !is LoadableState.Success<*>) return

        // The success payload must be a PaymentProfile for this cast to hold.
        val data = state.data as PaymentProfile
        val balance = data.balance
        fragment.binding.walletBalance.text = balance.toString()
    }
}
