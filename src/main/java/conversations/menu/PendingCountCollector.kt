package conversations.menu

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

class PendingCountCollector(private val owner: BadgeCounter) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Non-success results are ignored, so the last known follow-request count stays in place.
        if (value is Resource.Success<*>) {
            owner.followRequestCount = (value.value as List<*>).size
            owner.emitTotal()
        }
    }
}
