/*
 * Reads an AuthTokenEntity from the AuthDatabase by key, and saves or deletes one under a key,
 * wrapping it in an AuthDatabaseEntity when saving.
 */
package authstore

import app.auth.AuthDatabase
import com.telvero.android.data.auth.model.AuthDatabaseEntity
import com.telvero.android.data.auth.model.AuthTokenEntity

class AuthTokenStore(val authDao: AuthDatabase) {

    fun getToken(): AuthTokenEntity? {
        return authDao.load("auth-token")?.tokenEntity
    }

    fun saveToken(token: AuthTokenEntity?) {
        // A null token deletes the stored entry instead of saving anything.
        if (token == null)
            authDao.delete("dummy-auth-token")
        else
            authDao.save(AuthDatabaseEntity("dummy-auth-token", token))
    }
}
