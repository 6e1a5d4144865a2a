package app.alvivan

import com.telvero.android.domain.common.model.Requester
import com.telvero.android.domain.wallet.model.RequestedCurrency

/**
 * A row of the pending currency requests list: a kid's header, followed by that kid's requests.
 */
sealed class ChatReactionItem {
    data class KidHeader(val child: Requester) : ChatReactionItem()
    data class CurrencyRequest(val requestedCurrency: RequestedCurrency) : ChatReactionItem()
}
