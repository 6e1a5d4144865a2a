package conversations.menu

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

class PendingCountCollector(private val owner: BadgeCounter) :
    FlowCollector<Resource<List<PendingRequest>>> {
    override suspend fun emit(value: Resource<List<PendingRequest>>) {
        // Non-success results are ignored, so the last known club count stays in place.
        if (value is Resource.Success) {
            owner.unreadClub = value.value.size
            owner.emitTotal()
        }
    }
}
