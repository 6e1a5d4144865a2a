package companions

import app.storage.prefs.NotificationEventType
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Action
import com.telvero.android.domain.companions.model.Companion
import com.telvero.android.domain.companions.model.CompanionTimestamp
import com.telvero.android.domain.companions.model.Mute
import com.telvero.android.domain.companions.model.Publications
import com.telvero.android.domain.companions.model.ScheduledPublication
import com.telvero.android.domain.messaging.model.OutgoingMessage
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * refreshCompanions, fetchCompanions and updateNewPublication suspend and need a coroutine; the other
 * members return their value directly.
 */
interface CompanionsRepository {
    fun getLatestCompanionTimestamp(): Flow<Resource<CompanionTimestamp>>
    suspend fun fetchCompanions(): Flow<Resource<List<Companion>>>

    fun markCompanionAsRead(companionId: String): Resource<Unit>

    fun muteCompanion(companionId:String,mute: Mute): Flow<Resource<Unit>>

    fun updateCompanion(companionId: String, payload: String): Flow<Resource<Unit>>

    /**
     * offset and limit are nullable, so a call may leave either paging value unset.
     */
    fun getPublications(companionId:String, offset:Int?, limit: Int?): Resource<Publications>

    fun getScheduledPublications():Resource<List<ScheduledPublication>>


    fun getAction(publicationId:Int,optionId:String):Resource<Action?>

    suspend fun refreshCompanions()

    fun clearCompanions()

    suspend fun updateNewPublication(event: NotificationEventType)

    fun postMessage(message: OutgoingMessage): Flow<Resource<*>>
    fun getUserContext(ids: List<String>): Flow<Resource<List<UserContext>>>
    /**
     * The caller supplies the CoroutineScope passed to getObservableNewPublication.
     */
    fun getObservableNewPublication(scope: CoroutineScope): Flow<NotificationEventType>

}
