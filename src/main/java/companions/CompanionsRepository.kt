package companions

import app.storage.prefs.NotificationEventType
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Action
import com.telvero.android.domain.companions.model.Companion
import com.telvero.android.domain.companions.model.Mute
import com.telvero.android.domain.companions.model.Publications
import com.telvero.android.domain.companions.model.ScheduledPublication
import com.telvero.android.domain.messaging.model.OutgoingMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import o50.c_2
import o50.l0

/**
 * refreshCompanions, fetchCompanions and sendMessage suspend and need a coroutine; the other
 * members return their value directly.
 */
interface CompanionsRepository {
    fun getCompanionsFlow(): l0<*>
    suspend fun fetchCompanions(): Flow<Resource<List<Companion>>>

    fun getCompanionProfile(companionId: String): Resource<Unit>

    fun setMute(companionId:String,mute: Mute): l0<*>

    fun updateCompanion(companionId: String, name: String): l0<*>

    /**
     * pageNum and pageSize are nullable, so a call may leave either paging value unset.
     */
    fun getPublications(companionId:String, pageNum:Int?, pageSize: Int?): Resource<Publications>

    fun getScheduledPublications():Resource<List<ScheduledPublication>>


    fun getAction(actionId:Int,companionId:String):Resource<Action>

    suspend fun refreshCompanions()

    fun clearCompanions()

    suspend fun sendMessage(publicationEvent: NotificationEventType)

    fun postMessage(message: OutgoingMessage): l0<*>
    fun deleteMessages(mids: List<*>): l0<*>
    /**
     * The caller supplies the CoroutineScope passed to observeMessages.
     */
    fun observeMessages(scope: CoroutineScope): c_2<*>

}
