package core

import app.auth.AuthDatabase
import authstore.AuthTokenStore
import com.telvero.android.data.auth.model.AuthDatabaseEntity
import com.telvero.android.data.auth.model.AuthTokenEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The store reads the session token under "auth-token" (what sign-in saves) and keeps the
 * anonymous kid's token apart under "dummy-auth-token".
 */
class AuthTokenStoreTest {

    private class MapAuthDatabase : AuthDatabase {
        val rows = mutableMapOf<String, AuthDatabaseEntity>()
        override fun save(authEntity: AuthDatabaseEntity) { rows[authEntity.authKey] = authEntity }
        override fun load(authToken: String): AuthDatabaseEntity? = rows[authToken]
        override fun delete(authToken: String) { rows.remove(authToken) }
    }

    @Test
    fun sessionAndDummyTokensKeepTheirKeys() {
        val dao = MapAuthDatabase()
        val store = AuthTokenStore(dao)
        val session = AuthTokenEntity("adult-token", AuthTokenEntity.Type.ADULT)
        dao.save(AuthDatabaseEntity("auth-token", session))
        assertEquals(session, store.getToken())

        val dummy = AuthTokenEntity("kid-token", AuthTokenEntity.Type.CHILD)
        store.saveToken(dummy)
        assertEquals(dummy, dao.load("dummy-auth-token")?.tokenEntity)
        assertEquals(session, store.getToken())

        store.saveToken(null)
        assertNull(dao.load("dummy-auth-token"))
        assertEquals(session, store.getToken())
    }
}
