/*
 * Wraps remote companion, publication and user-context calls in AppUtils.executeRequest and
 * returns each outcome as a Resource, either directly or emitted once from a cold flow. Fetching,
 * refreshing and clearing the companion list go to eventSource. Updates and posted messages run in
 * separate continuation objects that receive this repository and the flow collector.
 * New-publication events fan out through newMessageCallbacks: getObservableNewPublication adds an
 * entry and removes it when its flow closes, and updateNewPublication calls every entry.
 */
package app.companions

import api.TelveroApi
import app.companion4.CompanionRepository
import app.storage.prefs.NotificationEventType
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Action
import com.telvero.android.domain.companions.model.CompanionTimestamp
import com.telvero.android.domain.companions.model.Companion
import com.telvero.android.domain.companions.model.Mute
import com.telvero.android.domain.companions.model.Publications
import com.telvero.android.domain.companions.model.ScheduledPublication
import com.telvero.android.domain.messaging.model.OutgoingMessage
import com.telvero.android.domain.userContext.model.UserContext
import companions.CompanionsRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope
import usercontext.UserContextApi

class CompanionsRepositoryImpl(
    private val remote: CompanionsApi,
    internal val storage: TelveroApi,
    private val eventSource: CompanionRepository,
    internal val userContext: UserContextApi,
) : CompanionsRepository {
    /**
     * Keyed by the collecting scope's toString(), so each scope string holds at most one callback.
     */
    val newMessageCallbacks = mutableMapOf<String, suspend (NotificationEventType) -> Unit>()

    /**
     * Each collection sends the request again and emits exactly one Resource; mapSuccess { it }
     * passes the value through unchanged.
     */
    override fun getLatestCompanionTimestamp(): Flow<Resource<CompanionTimestamp>> = flow {
        emit(
            AppUtils.executeRequest {
                remote.getLatestTimestamp()
            }.mapSuccess { it }
        )
    }

    override suspend fun fetchCompanions(): Flow<Resource<List<Companion>>> =
        eventSource.fetchCompanions()

    /**
     * The request runs only when the flow is collected, inside SaveUserContextContinuation, which
     * gets this repository and the collector.
     */
    override fun updateCompanion(companionId: String, payload: String): Flow<Resource<Unit>> =
        flow { SaveUserContextContinuation(this@CompanionsRepositoryImpl, companionId, payload).invoke(this) }

    /**
     * The response body is discarded; callers learn only success or failure.
     */
    override fun markCompanionAsRead(companionId: String): Resource<Unit> {
        return AppUtils
            .executeRequest {
                remote
                    .markAsRead(companionId)
            }
            .mapSuccess { }
    }

    /**
     * Nothing is sent until collection; the collector then gets one Resource with the response
     * body dropped.
     */
    override fun muteCompanion(companionId: String, mute: Mute): Flow<Resource<Unit>> {
        return flow {
            emit(
                AppUtils.executeRequest {
                    remote.muteCompanion(companionId, mute)
                }.mapSuccess { }
            )
        }
    }

    /**
     * Runs synchronously in the caller, and the response is converted with toModel through map
     * rather than mapSuccess.
     */
    override fun getPublications(
        companionId: String,
        offset: Int?,
        limit: Int?,
    ): Resource<Publications> {
        return AppUtils
            .executeRequest {
                remote.getPublications(
                    companionId = companionId,
                    afterId = offset,
                    beforeId = limit,
                )
            }
            .map { it.toModel() }
    }

    /**
     * Only the scheduledPublications list of the response reaches the caller.
     */
    override fun getScheduledPublications(): Resource<List<ScheduledPublication>> =
        AppUtils
            .executeRequest { remote.getScheduledPublications() }
            .mapSuccess { it.scheduledPublications }

    /**
     * Sends the chosen option for a publication; the result is the response's action, which may be
     * null.
     */
    override fun getAction(publicationId: Int, optionId: String): Resource<Action?> =
        AppUtils
            .executeRequest { remote.answerPublication(publicationId, optionId) }
            .mapSuccess { it.action }

    override suspend fun refreshCompanions() {
        eventSource.refresh()
    }

    override fun clearCompanions() {
        eventSource.clear()
    }

    /**
     * Callbacks run one after another, each suspending the caller; with none registered this does
     * nothing.
     */
    override suspend fun updateNewPublication(event: NotificationEventType) {
        newMessageCallbacks.forEach { (_, callback) ->
            callback.invoke(event)
        }
    }

    override fun postMessage(message: OutgoingMessage): Flow<Resource<*>> =
        flow { SharePublicationContinuation(this@CompanionsRepositoryImpl, message).invoke(this) }

    /**
     * Keys are looked up under the fixed context ID "telvero-app".
     */
    override fun getUserContext(ids: List<String>): Flow<Resource<List<UserContext>>> = flow {
        emit(
            AppUtils.executeRequest {
                userContext.getUserContextsByKeys(contextID = "telvero-app", keys = ids)
            }.mapSuccess { it }
        )
    }

    /**
     * Calling close() before returning matters, because callbackFlow fails if its block ends while
     * the channel is still open. For example, two collectors in one scope leave the second with an
     * empty flow while the first keeps receiving events.
     */
    override fun getObservableNewPublication(scope: CoroutineScope): Flow<NotificationEventType> =
        callbackFlow {
            // Only one callback per scope; a repeated registration closes its flow at once.
            if(newMessageCallbacks[scope.toString()] != null) { close(); return@callbackFlow }

            // The trySend result is ignored, so an event that does not fit the buffer is dropped.
            newMessageCallbacks[scope.toString()] = { message ->
                if(!isClosedForSend) trySend(message)
            }

            // Runs on cancellation or close, so later updateNewPublication calls no longer reach
            // this collector.
            awaitClose {
                newMessageCallbacks.remove(scope.toString())
            }
        }
}
