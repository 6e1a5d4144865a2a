/*
 * Caches the companion list in a shared flow that replays only the latest result. fetchCompanions
 * requests the list from the API only when nothing is cached, while refresh always requests it
 * again. Each response is mapped to domain companions and emitted, so every collector of the
 * returned flow sees later refreshes; clear empties the cache.
 */
package app.companions2

import app.util2.executeRequest
import api.TelveroApi
import com.telvero.android.data.companions.model.CompanionsResponseEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Companion
import app.companion4.CompanionRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class CompanionsSubscriberImpl(private val companionsApi: TelveroApi) : CompanionRepository {

    /**
     * With one replay slot and DROP_OLDEST, emit never suspends; each new result replaces the
     * previous one, and new collectors get just that latest value.
     */
    private val companionsFlow = MutableSharedFlow<Resource<List<Companion>>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun clear() {
        companionsFlow.resetReplayCache()
    }

    override suspend fun fetchCompanions(): Flow<Resource<List<Companion>>> {
        // Any cached result, success or error, counts as fetched. Only clear() makes the next
        // fetchCompanions fetch again.
        val isFetched = companionsFlow.replayCache.firstOrNull() != null

        if (!isFetched) {
            fetchAndEmit()
        }

        return companionsFlow
    }

    /**
     * Each call emits exactly one Resource, whether success or error, and that value overwrites
     * the cached one.
     */
    suspend fun fetchAndEmit() {
        companionsFlow.emit(
            executeRequest {
                companionsApi.getCompanionConversations()
            }.mapSuccess(CompanionsMapper)
        )
    }

    override suspend fun refresh() {
        fetchAndEmit()
    }

    /**
     * Only the success payload is converted; mapSuccess passes the response entity here and it is
     * turned into the model's companion list.
     */
    private object CompanionsMapper : (CompanionsResponseEntity) -> List<Companion> {
        override fun invoke(data: CompanionsResponseEntity): List<Companion> {
            return data.toModel().companions
        }
    }
}
