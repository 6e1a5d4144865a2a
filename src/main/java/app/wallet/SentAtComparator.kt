/*
 * Orders transaction items by ascending sentAt via compareValues, which ranks null before any
 * value.
 */
package app.wallet

import com.telvero.android.domain.wallet.model.CurrencyTransactionItem

class SentAtComparator : Comparator<CurrencyTransactionItem> {
    override fun compare(a: CurrencyTransactionItem, b: CurrencyTransactionItem): Int {
        return compareValues(a.sentAt, b.sentAt)
    }
}
