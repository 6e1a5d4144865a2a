/*
 * Observer for the wallet balance state that writes the balance as text into the fragment's
 * walletBalance view.
 */
package sticker.details

import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.PaymentProfile
import kotlin.jvm.internal.Lambda

class SetBalanceTextAction(val fragment: StickerPackDetailsFragment) : Lambda<Unit>(1), (LoadableState<PaymentProfile>) -> Unit {
    override fun invoke(loadableState: LoadableState<PaymentProfile>) {
        // Only Success carries data, so any other state leaves the earlier text in place.
        if (loadableState is LoadableState.Success) {
            fragment.binding.walletBalance.text = loadableState.data.balance.toString()
        }
    }
}
