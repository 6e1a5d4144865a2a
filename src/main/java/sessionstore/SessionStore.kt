package sessionstore

import o50.h_2

/**
 * refreshSession and switchSession suspend, so they must be called from a coroutine.
 */
interface SessionStore {

    suspend fun refreshSession()

    fun getSessionState(): h_2<*>

    fun saveSessionToken(sessionToken: String)

    suspend fun switchSession(childId: Int)

}
