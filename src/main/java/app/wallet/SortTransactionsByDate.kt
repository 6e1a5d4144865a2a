package app.wallet

import com.telvero.android.domain.wallet.model.CurrencyTransactionItem

object SortTransactionsByDate : (List<CurrencyTransactionItem>) -> List<CurrencyTransactionItem> {
    override fun invoke(
        data: List<CurrencyTransactionItem>,
    ): List<CurrencyTransactionItem> {
        // sortedWith returns a new stable-sorted list, so the input list is left in its order.
        return j20.y_2.l1(data.sortedWith(SentAtComparator()))
    }
}
