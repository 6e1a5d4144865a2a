/*
 * Loads a requester's transactions and publishes them as a LoadableState list. Loading is set
 * first. The repository flow then runs on the default dispatcher, and TransactionsCollector sets
 * Success or Error. createDateHeader builds the month headers that the collector inserts.
 */
package wallet.household.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.videocall2.DispatcherHolder

import app.wallet.RepositoryHolderS
import app.wallet.TransactionHistoryFlow

import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.wallet.household.model.HistoryItem

import java.util.Locale

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class HistoryPageFragmentViewModel(
    internal val repository: DispatcherHolder,
    internal val useCase: RepositoryHolderS
) : ViewModel() {

    val state:  MutableLiveData<LoadableState<List<HistoryItem>>> = MutableLiveData()

    fun fetchTransactionsHistoryByRequesterId(requesterId: Int) {
        viewModelScope.launch {
            state.value = LoadableState.Loading
            // flowOn moves only the upstream fetch off the main thread. Collection stays in
            // viewModelScope, so the collector can set state.value directly.
            TransactionHistoryFlow(useCase.repository.fetchItemById(requesterId))
                .flowOn(repository.defaultDispatcher)
                .collect(TransactionsCollector(this@HistoryPageFragmentViewModel))
        }
    }

    companion object {
        /**
         * For example, a record whose month is MARCH gives "march, <year>", which becomes "March,
         * <year>". The header id is the record's hashCode as text.
         */
        fun createDateHeader(record: HistoryItem.HistoryRecord): HistoryItem.Date =
            HistoryItem.Date(
                id = record.hashCode().toString(),
                label = "${record.time.month}, ${record.time.year}".lowercase(Locale.ROOT)
                    .replaceFirstChar { it.uppercase() }
            )
    }
}
