/*
 * Turns each repository emission into the view model's state. On success, the transactions are
 * mapped to records and a month header is put before the first record and before each record whose
 * month or year differs from the one before it. Any other Resource becomes an Error built by
 * AppUtils.getErrorMessage.
 */
package wallet.household.history

import app.util2.AppUtils

import com.telvero.android.domain.Resource
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.wallet.model.CurrencyTransactionItem
import com.telvero.android.wallet.household.model.HistoryItem

import kotlinx.coroutines.flow.FlowCollector

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

import java.util.Locale

internal class TransactionsCollector(private val viewModel: HistoryPageFragmentViewModel) :
    FlowCollector<Resource<List<CurrencyTransactionItem>>> {

    override suspend fun emit(value: Resource<List<CurrencyTransactionItem>>) {
        viewModel.state.value = when (value) {
            is Resource.Success -> {
                // sentAt must be in ISO zoned date-time form. If parsing fails, the exception
                // leaves emit and no state is set. The label is month and day, so MARCH and 5
                // become "March 5".
                val historyRecords = value
                    .value
                    .map { item ->
                        HistoryItem.HistoryRecord(
                            id = item.id,
                            amount = item.amount.toString(),
                            time = ZonedDateTime.parse(
                                item.sentAt,
                                DateTimeFormatter.ISO_ZONED_DATE_TIME
                            ),
                            label = with(
                                ZonedDateTime.parse(
                                    item.sentAt,
                                    DateTimeFormatter.ISO_ZONED_DATE_TIME
                                )
                            ) {
                                "${month.toString()} $dayOfMonth".lowercase(Locale.ROOT)
                                    .replaceFirstChar { it.uppercase() }
                            }
                        )
                    }
                val items = ArrayList<HistoryItem>()
                // An empty result still becomes Success with an empty list, which makes the
                // fragment show its empty view.
                if (historyRecords.isNotEmpty()) {
                    // A one-element list needs its own branch, because reduceIndexed never calls
                    // its lambda for a single element, so the header would never be added.
                    if (historyRecords.size == 1) {
                        val record = historyRecords.single()
                        items.add(HistoryPageFragmentViewModel.createDateHeader(record))
                        items.add(record)
                    } else {
                        // A month header goes before the first record and wherever the month changes
                        historyRecords
                            .reduceIndexed { index, prevItem: HistoryItem.HistoryRecord, newItem: HistoryItem.HistoryRecord ->
                                if (index == 1) {
                                    // Index 1 is the first call, so prevItem is the first record
                                    // and gets the opening header here.
                                    items.add(HistoryPageFragmentViewModel.createDateHeader(prevItem))
                                    items.add(prevItem)
                                }
                                // Month and year are both compared, so the same month in
                                // different years gets separate headers. Headers also assume the
                                // records arrive ordered by time.
                                if (prevItem.time.month != newItem.time.month || prevItem.time.year != newItem.time.year) {
                                    items.add(HistoryPageFragmentViewModel.createDateHeader(newItem))
                                }
                                items.add(newItem)
                                // Returning newItem makes the next call compare the next adjacent
                                // pair. For example, records from Jan, Jan and Feb give Jan
                                // header, r0, r1, Feb header, r2: five items.
                                newItem
                            }
                    }
                }
                LoadableState.Success(items)
            }
            else -> {
                LoadableState.Error(AppUtils.getErrorMessage(value))
            }
        }
    }
}
