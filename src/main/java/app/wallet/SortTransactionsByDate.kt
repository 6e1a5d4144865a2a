package app.wallet

import com.telvero.android.domain.wallet.model.CurrencyTransactionItem

object SortTransactionsByDate : (List<CurrencyTransactionItem>) -> List<CurrencyTransactionItem> {
    override fun invoke(
        data: List<CurrencyTransactionItem>,
    ): List<CurrencyTransactionItem> {
        // sortedWith returns a new stable-sorted list, so the input list is left in its order; the
        // newest transaction comes first.
        return data.sortedWith(SentAtComparator()).reversed()
    }
}
