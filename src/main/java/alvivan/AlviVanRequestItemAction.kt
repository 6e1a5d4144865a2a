package alvivan

import com.telvero.android.domain.wallet.model.RequestedCurrency

/**
 * What a pending currency request row asks for: send the coins (transfer) or decline the request.
 */
sealed class AlviVanRequestItemAction {
    abstract val item: RequestedCurrency

    data class Transfer(override val item: RequestedCurrency) : AlviVanRequestItemAction()
    data class Decline(override val item: RequestedCurrency) : AlviVanRequestItemAction()
}
