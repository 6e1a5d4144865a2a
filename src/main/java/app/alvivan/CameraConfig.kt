package app.alvivan

import com.telvero.android.domain.Resource
import com.telvero.android.domain.wallet.model.RequestedCurrency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each Success list of pending requests into list rows: for every requesting kid, in the
 * order the kid first appears, a header and then that kid's requests. Failures pass unchanged.
 */
class CameraConfig(
    private val upstream: Flow<Resource<List<RequestedCurrency>>>,
) : Flow<Resource<List<ChatReactionItem>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<ChatReactionItem>>>) {
        upstream.collect { value ->
            collector.emit(value.map { requests ->
                requests.groupBy { it.kid.id }.values.flatMap { kidRequests ->
                    listOf(ChatReactionItem.KidHeader(kidRequests.first().kid)) +
                        kidRequests.map { ChatReactionItem.CurrencyRequest(it) }
                }
            })
        }
    }
}
