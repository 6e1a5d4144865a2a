/*
 * Declares session operations: refreshing and switching by child id suspend, state arrives as a
 * Flow of signaling-server messages, and a token is saved directly.
 */
package sessionstore

import com.telvero.android.domain.websocket.model.SignalingServerMessage
import kotlinx.coroutines.flow.Flow

interface SessionStore {

    suspend fun refreshSession()

    fun getSessionState(): Flow<SignalingServerMessage>

    fun saveSessionToken(sessionToken: String)

    suspend fun switchSession(childId: Int)

}
