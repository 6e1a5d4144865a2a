package app.auth

import com.telvero.android.data.auth.model.AuthDatabaseEntity

/**
 * Entries are keyed by a token string. load may return null, so callers must handle a missing
 * entry.
 */
interface AuthDatabase {
    fun save(authEntity: AuthDatabaseEntity)
    fun load(authToken: String): AuthDatabaseEntity?
    fun delete(authToken: String)
}
